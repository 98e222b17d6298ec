package ru.alvario.nail.studio.network.model.salonInfo.geo;

/**
 * The town that the server finds nearest to the client.
 */
public class Nearest {

    private Town town;

    public static class Town {
        private String townName;

        public String getTownName() {
            return townName;
        }
    }

    public Town getTown() {
        return town;
    }
}
