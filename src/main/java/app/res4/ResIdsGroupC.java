package app.res4;

public final class ResIdsGroupC
{
    /**
     * Three distinct values that rise in declaration order but are not adjacent.
     */
    public static final int itemIdFirst = 2131099896;

    public static final int itemIdSecond = 2131099936;

    public static final int itemIdThird = 2131101234;
}
