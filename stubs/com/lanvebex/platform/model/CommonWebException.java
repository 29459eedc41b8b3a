/*
 * Stand-in of the outside platform classes (see README): the checked error of the web services.
 */
package com.lanvebex.platform.model;

public class CommonWebException extends Exception
{
    public CommonWebException(final String iMessage)
    {
        super(iMessage);
    }
}
