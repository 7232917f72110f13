/*
 * Marker interface for inventory click handlers, with annotations that tag a handler method with
 * the inventory title it serves and that mark event methods.
 */
package net.ralsazo.randomtpplus.portals.inventories;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface InventoryManager
{

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Manager
	{
		public String inventoryTitle();
		public boolean startsWith() default false;
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Event
	{
	}
}
