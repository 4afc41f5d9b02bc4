package app.sdk.vivo.common;

public class WrapperTable {
    /** The material kind of a loaded native ad. */
    public enum MaterialType {
        ImageMaterial, VideoMaterial, GroupMaterial
    }
}
