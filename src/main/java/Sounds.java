import javax.microedition.media.Manager;

/** Short tones, one pitch per sound id. */
public class Sounds
{
    static void play(int id)
    {
        try
        {
            Manager.playTone(60 + id % 24, 60, 60);
        } catch (Exception e)
        {
            // a phone without a tone generator plays nothing
        }
    }
}
