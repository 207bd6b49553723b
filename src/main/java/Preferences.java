/*
 * Keeps the unlocked-level count and the results table in record 1 of one record store, as ints
 * written by DataOutputStream. The record holds the count, then three rows of score and seconds
 * for each of the 20 levels, 484 bytes in all. read() must take the fields in the same order that
 * write() lays them down, and reset() stores the defaults.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/** The saved progress, one record-store record: the unlocked levels, then every level's results. */
public final class Preferences
{
    static final String STORE = "progress";

    static boolean isSet()
    {
        try
        {
            // Opens the store without creating it, so a missing store throws and the answer is
            // false.
            RecordStore store = RecordStore.openRecordStore(STORE, false);
            boolean set = store.getNumRecords() > 0;
            store.closeRecordStore();
            return set;
        } catch (Exception e)
        {
            return false;
        }
    }

    /** Back to the defaults, the first row unlocked and no results, and stored. */
    static void reset()
    {
        Game.unlockedLevels = 10;
        Results.clear();
        write();
    }

    static void read()
    {
        if (!isSet())
        {
            // With nothing saved, only the unlocked count is set; the table keeps what it holds.
            Game.unlockedLevels = 10;
            return;
        }
        try
        {
            RecordStore store = RecordStore.openRecordStore(STORE, false);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            Game.unlockedLevels = in.readInt();
            for (int level = 0; level < Results.table.length; level++)
            {
                for (int i = 0; i < 3; i++)
                {
                    Results.table[level][i][0] = in.readInt();
                    Results.table[level][i][1] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e)
        {
            // Any values read before a failure stay, and the rest of the table keeps what it held.
            e.printStackTrace();
        }
    }

    static void write()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(Game.unlockedLevels);
            for (int level = 0; level < Results.table.length; level++)
            {
                for (int i = 0; i < 3; i++)
                {
                    out.writeInt(Results.table[level][i][0]);
                    out.writeInt(Results.table[level][i][1]);
                }
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // The first write adds record 1; later writes overwrite that record.
            if (store.getNumRecords() == 0)
            {
                store.addRecord(data, 0, data.length);
            } else
            {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
