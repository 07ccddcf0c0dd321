/*
 * Walks a ConcreteAggregate with a position counter that starts at zero. next advances the counter
 * and returns the testor there, or null once past the end, at which point isDone turns true.
 */
package cn.com.pelrara.publicinspect.selftest;

/**
 * Iterates over the testors of a ConcreteAggregate in order.
 */
public class ConcreteIterator extends TestorIterator
{
    private ConcreteAggregate aggregate;
    private int               index = 0;
    
    public ConcreteIterator( ConcreteAggregate aggregate )
    {
        this.aggregate = aggregate;
    }
    
    public Testor currentItem()
    {
        return aggregate.get(index);
    }
    
    public Testor first()
    {
        return aggregate.get(0);
    }
    
    public boolean isDone()
    {
        return index >= aggregate.count() ? true : false;
    }
    
    public Testor next()
    {
        Testor testor = null;
        // first reads index 0 without touching the counter, so it does not rewind. With three
        // testors, successive next calls return items 1, 2, then null.
        index++;
        if (index < aggregate.count())
        {
            testor = aggregate.get(index);
        }
        
        return testor;
    }
    
}
