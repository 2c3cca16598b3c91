package app.player.model;

/**
 * A section header row of a list.
 */
public class FolderName {
    public String name;

    public FolderName(String name) {
        this.name = name;
    }
}
