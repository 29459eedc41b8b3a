/*
 * Stand-in of the outside platform classes (see README): a business object met in a navigation,
 * handed in by the caller.
 */
package com.lanvebex.platform.model.itf.nav;

public interface INavBus
{
}
