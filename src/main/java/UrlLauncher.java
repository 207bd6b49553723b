/** Hands a URL to the phone. */
public final class UrlLauncher implements Runnable
{
    private final String url;

    UrlLauncher(String url)
    {
        this.url = url;
    }

    public void run()
    {
        try
        {
            // platformRequest is the MIDlet call that hands the URL to the phone; any exception is
            // printed and ignored.
            app.instance.platformRequest(url);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
