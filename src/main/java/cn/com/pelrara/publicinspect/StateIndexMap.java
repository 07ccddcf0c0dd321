package cn.com.pelrara.publicinspect;

/**
 * Maps each MapRadarState constant to a 1-based position. A slot is indexed by the constant's
 * ordinal, for example SEARCHING.ordinal() gets 2.
 */
public final class StateIndexMap {

    public static final int[] stateIndexes;

    static {

        // The array length equals the number of values(), so every ordinal has a slot.
        stateIndexes = new int[MapRadarState.values().length];

        try {
            // NoSuchFieldError is swallowed for each constant, so a missing constant leaves its
            // slot at 0 instead of failing class initialisation.
            stateIndexes[MapRadarState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.SEARCHING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.PLACING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.FINISHED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.CANCELLED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.TIMEOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.LOCATING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.LOCATED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndexes[MapRadarState.EMPTY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
