package cn.com.pelrara.publicinspect.selftest;

/**
 * Iterator over the testors of an aggregate.
 */
public abstract class TestorIterator
{
    
    /**
     * Iterator over testors; next() returns null once isDone() becomes true.
     */
    public abstract Testor first();
    
    public abstract boolean isDone();
    
    public abstract Testor next();
    
    public abstract Testor currentItem();
}
