/*
 * Adds abstract get, put and clean operations over a Hashtable; clears() only hands off to the
 * subclass's clean().
 */
package base;

import java.util.Hashtable;

/**
 * The shared object cache.
 */
public abstract class Hashtables extends Hashtable {

	public abstract void clean();

	public abstract Object getObject(Object key);

	public abstract void putObject(Object key, Object value);

	public void clears() {
		clean();
	}
}
