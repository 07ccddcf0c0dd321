package cn.com.pelrara.publicinspect;

/**
 * Maps each MapRadarState constant to a 1-based position. A slot is indexed by the constant minus
 * one, for example SEARCHING - 1 gets 2.
 */
public final class StateIndexMap {

    public static final int[] stateIndexes;

    static {

        // The array length equals the number of values(). A constant whose value minus one falls
        // outside that range would throw here.
        stateIndexes = new int[MapRadarState.values().length];

        try {
            // NoSuchFieldError is swallowed for each constant, so a missing constant leaves its
            // slot at 0 instead of failing class initialisation.
            stateIndexes[MapRadarState.IDLE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.SEARCHING - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.PLACING - 1] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.FINISHED - 1] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.CANCELLED - 1] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.TIMEOUT - 1] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.ERROR - 1] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.LOCATING - 1] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.LOCATED - 1] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.EMPTY - 1] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
