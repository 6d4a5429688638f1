// Stand-in for the game's PlayerList: here only its op list, whose entries name the op players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final ServerOpList ops = new ServerOpList();

    public ServerOpList getOps() {
        return ops;
    }

    public boolean isOp(ServerPlayer player) {
        // Ops match by name only here; the game's op list matches a player's profile by its id.
        return ops.getEntries().stream().anyMatch(entry -> entry.getUser().name().equals(player.getGameProfile().name()));
    }

    public static class ServerOpList {
        private final List<ServerOpListEntry> entries = new ArrayList<>();

        public List<ServerOpListEntry> getEntries() {
            return entries;
        }

        public void add(String name) {
            entries.add(new ServerOpListEntry(new NameAndId(name)));
        }
    }

    public record ServerOpListEntry(NameAndId getUser) {
    }

    public record NameAndId(String name) {
    }
}
