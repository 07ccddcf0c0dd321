/*
 * Holds the testors in an ordered list and hands out a ConcreteIterator that walks them through
 * count and get. The one-argument set appends a testor, and the two-argument set inserts one at an
 * index, shifting later testors right.
 */
package cn.com.pelrara.publicinspect.selftest;

import java.util.ArrayList;

/**
 * Aggregate backed by a list of testors.
 */
public class ConcreteAggregate extends Aggregate
{
    private ArrayList<Testor> testors = new ArrayList<Testor>();
    
    public TestorIterator createTestorIterator()
    {
        return new ConcreteIterator(this);
    }
    
    public int count()
    {
        return testors.size();
    }
    
    public Testor get( int index )
    {
        return testors.get(index);
    }
    
    public void set( Testor testor )
    {
        testors.add(testor);
    }
    
    public void set( int index ,
                     Testor testor )
    {
        testors.add(index , testor);
    }

}
