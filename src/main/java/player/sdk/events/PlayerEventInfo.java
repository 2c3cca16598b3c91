package player.sdk.events;

/**
 * An event of the web player, named as the player names it ("apiready", "playing", "timeupdate",
 * "video_end", ...).
 */
public class PlayerEventInfo {
    public final String name;

    public PlayerEventInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
