package celb.work;

public enum ADType {
    Banner, Inter, Video, Native
}
