package app.player.model;

/**
 * One past search query.
 */
public class VideoTag {
    public String name;
}
