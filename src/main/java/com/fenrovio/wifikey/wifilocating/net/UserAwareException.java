/*
 * Unchecked exception that HttpClientCall uses to wrap non-timeout request failures.
 */
package com.fenrovio.wifikey.wifilocating.net;

public class UserAwareException extends RuntimeException
{
    private static final long serialVersionUID = 7743160192659390088L;

    public UserAwareException(String msg)
    {
        super(msg);
    }

    public UserAwareException(Exception exception)
    {
        super(exception);
    }

    public UserAwareException(String msg, Exception t)
    {
        super(msg, t);
    }

    @Override
    public String getLocalizedMessage()
    {
        // Returns the plain message; when the exception is built from another exception, that
        // message is the cause's toString().
        return getMessage();
    }
}
