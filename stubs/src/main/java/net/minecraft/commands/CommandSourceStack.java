// Stand-in for the game's CommandSourceStack: the console (no player) or a player running a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.class_2168;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack extends class_2168 {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        super(player == null || server.getPlayerList().isOp(player) ? 4 : 0);
        this.server = server;
        this.player = player;
    }

    public boolean isPlayer() {
        return player != null;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * The text goes to this source; with broadcast, also to the other op players and the server log.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        String text = message.get().getString();
        if (player == null) {
            MinecraftServer.LOGGER.info(text);
        } else {
            player.messages.add(text);
        }
        if (broadcast) {
            String notice = "[" + (player == null ? "Server" : player.getGameProfile().name()) + ": " + text + "]";
            for (ServerPlayer other : server.overworld().m_6907_()) {
                if (other != player && server.getPlayerList().isOp(other)) other.messages.add(notice);
            }
            if (player != null) MinecraftServer.LOGGER.info(notice);
        }
    }
}
