package celb.work;

public enum ADType {
    Banner("banner"), Inter("plaque"), Video("video"), Native("msg");

    // The ad mediation's name of the type (the code names no position ids, so it also stands for the position).
    public final String adType;

    ADType(String adType) {
        this.adType = adType;
    }
}
