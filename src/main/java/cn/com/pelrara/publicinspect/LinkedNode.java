/*
 * A singly linked node that carries a value, an integer index and a reference to the next node.
 */
package cn.com.pelrara.publicinspect;

public final class LinkedNode
{

	public LinkedNode()
	{
	}

	public Object value;
	public int index;
	public LinkedNode next;
}
