/*
 * Stand-in of the server's client API (see README): the checked error of the server calls.
 */
package matrix.util;

public class MatrixException extends Exception
{
    public MatrixException(final String iMessage)
    {
        super(iMessage);
    }
}
