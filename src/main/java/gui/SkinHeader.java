package gui;

/**
 * One skin of the skins index.
 */
public final class SkinHeader {
    private final String ivFileName;

    public SkinHeader(String ivFileName) {
        this.ivFileName = ivFileName;
    }

    /**
     * The resource that describes the skin.
     */
    public String getFileName() {
        return ivFileName;
    }
}
