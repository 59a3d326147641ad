/*
 * Pairs a boolean result with an optional object that callers read through getState and getObject.
 * The tests use the object as refusal text, a returned channel or data rows, and toString prints
 * both values.
 */
package de.y.lang;

import java.io.Serializable;

/**
 * Ein Wahrheitswert mit einem optionalen Objekt, z.B. dem Ergebnis oder dem Grund einer Ablehnung.
 */
public class BOOLEAN implements Serializable
{
	private boolean ivState = false;
	private Object ivObject = null;
	
	public BOOLEAN( boolean state )
	{
		this( state, null );
	}
	
	
	public BOOLEAN( boolean state, Object object )
	{
		ivState = state;
		ivObject = object;
	}
	
	
	public boolean getState()
	{
		return ivState;
	}
	
	
	public void setState( boolean state )
	{
		ivState = state;
	}
	
	
	public Object getObject()
	{
		return ivObject;
	}
	
	
	public void setObject( Object object )
	{
		ivObject = object;
	}
	
	
	public String toString()
	{
		return getClass().getName()+"[state="+ivState+",object="+ivObject+"]";
	}
}
