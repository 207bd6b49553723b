/** Whether a screen is up (false while the loader runs). */
public final class Scene
{
    static boolean visible;
}
