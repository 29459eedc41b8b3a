/*
 * Stand-in of the outside platform classes (see README): the kind of an identified object.
 */
package com.lanvebex.platform.model;

public enum BaseKind
{
    businessobject,
    connection
}
