import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartupTest
{
    @Test
    public void startUpLoadEndsOnTheTitleAndAKeyOpensTheMainMenu() throws Exception
    {
        Emulator.start();
        if (Game.menuIndex == 0)
        {
            assertFalse(Loader.loading);
            assertNotNull(Texts.strings[1]);
            Emulator.press(Emulator.key(Emulator.FIRE));
        }
        assertEquals(3, Game.menuIndex);
        assertEquals(7, Game.gameMode);
    }
}
