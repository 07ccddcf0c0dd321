package cn.com.pelrara.publicinspect.selftest;

/**
 * Abstract aggregate of testors.
 */
public abstract class Aggregate
{
    /**
     * Creates an iterator over the testors.
     */
    public abstract TestorIterator createTestorIterator();
}
