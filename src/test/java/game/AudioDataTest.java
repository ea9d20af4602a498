/*
 * Tests the music, sound and user data managers against Robolectric shadows. Each shadow appends
 * its platform calls to the shared log, so a test can compare one string against the exact calls
 * made. Player records the byte found at the data source offset, which shows which part of a file
 * was handed over. Pool finishes loads on another thread and fails plays of id 0. Helper records
 * the backup keys and whether the thread held lock. Tests reset the log after setup so that launch
 * activity is not counted.
 */
package game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupAgent;
import android.app.backup.BackupManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import com.valvilia.sexy.*;
import engine.*;
import java.io.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AudioDataTest.Player.class, AudioDataTest.Pool.class, AudioDataTest.Helper.class})
public class AudioDataTest {
    // The log is static and shared by every shadow, so it carries over between tests; song and the
    // tests reset it before the calls they check.
    static StringBuilder log = new StringBuilder();
    // backupAgent sets this to the object passed to UserDataMgr.NativeInitJNI. Thread.holdsLock
    // throws on null, so Helper must only run after it is set.
    static Object lock;

    /** Android's player: logs the byte at the offset it is given, and the length. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Implementation
        protected void setDataSource(FileDescriptor fd, long off, long len) throws IOException {
            FileInputStream in = new FileInputStream(fd);
            // Moving the channel moves the shared file position, so read returns the byte at off.
            // For MusicLoad(f, 16, 8) that byte is b[16] = 42, which is logged as 42/8.
            in.getChannel().position(off);
            log.append(in.read() + "/" + len);
            // Gives this exact source a 500 ms duration and no preparation delay; MusicGetDuration
            // later reports the 500.
            addMediaInfo(DataSource.toDataSource(fd, off, len), new MediaInfo(500, 0));
            super.setDataSource(fd, off, len);
        }
    }

    /** Android's pool: loads complete on another thread; play of a never loaded id (0) fails. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool {
        @Implementation
        protected int load(String path, int prio) {
            int id = super.load(path, prio);
            // Completion is reported from a new thread after load returns, so SoundLoad has to
            // wait for the load listener rather than find the load already done.
            new Thread(() -> notifyPathLoaded(path, true)).start();
            return id;
        }

        @Implementation
        protected int _play(int id, float l, float r, int prio, int loop, float rate) {
            log.append("play" + id + l + r + loop + rate + " ");
            // The stream id is 100 plus the sound id, so sound 1 plays as stream 101; id 0 returns
            // 0, the failure value.
            return id > 0 ? 100 + id : 0;
        }

        /**
         * The remaining pool calls only log their name and arguments, which gives the call order
         * that the sound test checks.
         */
        @Implementation protected void pause(int s) { log.append("pause" + s + " "); }
        @Implementation protected void resume(int s) { log.append("resume" + s + " "); }
        @Implementation protected void stop(int s) { log.append("stop" + s + " "); }
        @Implementation protected void setLoop(int s, int n) { log.append("loop" + s + n + " "); }
        @Implementation protected void setRate(int s, float r) { log.append("rate" + s + r + " "); }
        @Implementation protected void _setVolume(int s, float l, float r) { log.append("vol" + s + l + r + " "); }
        @Implementation protected boolean unload(int s) { log.append("unload" + s); return true; }
    }

    /** Native half of Android's file backup helper: logs what it is handed, and if under the lock. */
    @Implements(className = "android.app.backup.FileBackupHelperBase")
    public static class Helper {
        @Implementation
        protected static int performBackup_native(FileDescriptor o, long d, FileDescriptor n, String[] files, String[] keys) {
            // Sorting a copy keeps the logged keys independent of the order the files were listed
            // in.
            String[] k = keys.clone();
            Arrays.sort(k);
            // Logs true when the backing-up thread holds lock, followed by the sorted keys.
            log.append(Thread.holdsLock(lock) + Arrays.toString(k));
            return 0;
        }

        @Implementation
        protected static int writeFile_native(long p, String path, long r) {
            // Each restored file is logged the same way, with the path it is written to.
            log.append(" " + Thread.holdsLock(lock) + path);
            return 0;
        }
    }

    // Writes a 32 byte file that is zero except b[16] = 42, resets log and returns the path.
    // Offset 0 therefore reads 0 and offset 16 reads 42.
    static String song(Context c) throws IOException {
        File f = new File(c.getFilesDir(), "m.ogg");
        byte[] b = new byte[32];
        b[16] = 42;
        java.nio.file.Files.write(f.toPath(), b);
        log = new StringBuilder();
        return f.getPath();
    }

    @Test
    public void music() throws Exception {
        SexyActivity a = GameHost.launch();
        String f = song(a);
        MediaPlayerMgr m = SexyActivity.mediaPlayerMgr;
        // A missing file answers -1, and the next load takes the first free slot, 0.
        assertEquals(-1, m.MusicLoad(f + "x", 0, 0));
        assertEquals(0, m.MusicLoad(f, 0, 0));
        int id = m.MusicLoad(f, 16, 8);
        // Two loads are logged: offset 0 with length 0 read 0, then offset 16 with length 8 read
        // 42.
        assertEquals("0/042/8", log.toString());
        MediaPlayer p = m.getPlayer(id);
        m.MusicPrepare(id);
        m.MusicSetVolume(id, .5f);
        m.MusicSetLooping(id, true);
        assertTrue(p.isLooping());
        m.MusicSetLooping(id, false);
        // A single volume of .5 is expected on the right channel too.
        assertEquals(.5f, shadowOf(p).getRightVolume(), 0);
        assertEquals(500, m.MusicGetDuration(id));
        m.MusicStart(id);
        m.MusicSeekTo(id, 200);
        // Runs the tasks posted on the main looper so the seek has completed before the position
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, m.MusicGetPosition(id));
        m.MusicPause(id);
        assertFalse(m.MusicIsPlaying(id));
        m.MusicStart(id);
        assertTrue(m.MusicIsPlaying(id));
        // Playing 300 ms from position 200 reaches the 500 ms duration, so the player completes
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(EngineLog.calls("NativeMusicNotifyComplete").isEmpty()); // not before the GL thread
        GameHost.surface(a, 800, 480);
        // Once the surface exists, the held completion arrives with the music id as its first
        // argument.
        assertEquals(id, GameHost.await("NativeMusicNotifyComplete").args[0]);
        m.MusicStop(id);
        assertEquals(State.STOPPED, shadowOf(p).getState());
        m.MusicFree(id);
        assertEquals(State.END, shadowOf(p).getState());
        // Covers a freed id, a negative id, and 32, one past slots 0 to 31. The setters must
        // ignore each of them, and the queries must answer -1, 0 and false.
        for (int bad : new int[] {id, -1, 32}) {
            m.MusicPrepare(bad);
            m.MusicStart(bad);
            m.MusicPause(bad);
            m.MusicStop(bad);
            m.MusicSeekTo(bad, 1);
            m.MusicSetLooping(bad, true);
            m.MusicSetVolume(bad, 1);
            m.MusicFree(bad);
            assertEquals(-1, m.MusicGetDuration(bad));
            assertEquals(0, m.MusicGetPosition(bad));
            assertFalse(m.MusicIsPlaying(bad));
        }
    }

    @Test
    public void musicSlotsRunOutAndAreReused() throws Exception {
        String f = song(GameHost.launch());
        MediaPlayerMgr m = SexyActivity.mediaPlayerMgr;
        // Each load takes the next free index from 0 to 31, so the 33rd load gets -1.
        for (int i = 0; i < 32; i++) assertEquals(i, m.MusicLoad(f, 0, 32));
        assertEquals(-1, m.MusicLoad(f, 0, 32));
        // Freeing 5 makes it the lowest free slot, so the next load reuses it.
        m.MusicFree(5);
        assertEquals(5, m.MusicLoad(f, 0, 32));
    }

    @Test
    public void sound() throws Exception {
        GameHost.launch();
        SoundPoolMgr s = SexyActivity.soundPoolMgr;
        s.SoundInit();
        log = new StringBuilder();
        // Sound ids start at 1; timing from here bounds how long SoundLoad blocks while the pool
        // shadow finishes the load on its own thread.
        long t = System.nanoTime();
        assertEquals(1, s.SoundLoad("/s/a.ogg", false));
        assertTrue(System.nanoTime() - t < 900_000_000L); // woken by the load listener
        // Sound 0 was never loaded, so the pool returns 0 for its play and the channel call
        // answers -1.
        assertEquals(-1, s.SoundCreateChannel(0, 1, 1, 0, true));
        assertEquals(101, s.SoundCreateChannel(1, 1, 1, 0, false));
        // Asking again for sound 1 yields stream 101 once more, because the pool shadow always
        // maps an id to 100 plus that id.
        assertEquals(101, s.SoundCreateChannel(1, .5f, 2, 3, true));
        s.SoundSetFrequency(101, 1.5f);
        s.SoundSetVolume(101, .25f);
        s.SoundPlay(101, 2);
        s.SoundPause(101);
        s.SoundStop(101);
        s.SoundUnload(1);
        // Reading the expected log: the volume goes to both sides, the third argument is the rate
        // and the fourth is the loop count, so (1, .5, 2, 3) plays as 0.5 0.5 3 2.0. A true last
        // argument pauses the new stream at once, and SoundPlay sets the loop count before it
        // resumes.
        assertEquals("play01.01.001.0 play11.01.001.0 play10.50.532.0 pause101 rate1011.5 vol1010.250.25 "
                + "loop1012 resume101 pause101 stop101 unload1", log.toString());
    }

    @Test
    public void dataChangedScansPathAndTellsBackup() throws Exception {
        SexyActivity a = GameHost.launch();
        UserDataMgr u = SexyActivity.userDataMgr;
        ShadowBackupManager b = shadowOf(new BackupManager(a));
        // An empty path is not scanned, and with a false flag neither call tells the backup
        // manager.
        u.NotifyDataChanged("", false);
        u.NotifyDataChanged("/d/save.dat", false);
        assertEquals(0, b.getDataChangedCount());
        u.NotifyDataChanged("", true);
        // Only the call with a true flag counts as one data change.
        assertEquals(1, b.getDataChangedCount());
        assertEquals(Set.of("/d/save.dat"), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void backupAgent() throws Exception {
        SexyActivity c = GameHost.launch();
        // The engine's init call carries the object that UserDataMgr locks; it is kept so Helper
        // can test for it.
        lock = GameHost.await("UserDataMgr.NativeInitJNI").args[0];
        // The agent class is the one named as backup agent in the application info, loaded by
        // name.
        BackupAgent agent = Robolectric.setupBackupAgent(
                Class.forName(c.getApplicationInfo().backupAgentName).asSubclass(BackupAgent.class));
        // Files are created under users, including a subdirectory. The expected keys hold only
        // users/a.dat and users/b.dat next to registry.bin, so sub/c.dat is not backed up.
        new File(c.getFilesDir(), "users/sub").mkdirs();
        for (String n : new String[] {"users/a.dat", "users/b.dat", "users/sub/c.dat"})
            new File(c.getFilesDir(), n).createNewFile();
        ParcelFileDescriptor state = ParcelFileDescriptor.open(new File(c.getCacheDir(), "state"),
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        log = new StringBuilder();
        agent.onBackup(null, BackupDataOutputFactory.newInstance(), state);
        // The entity key carries a userfiles prefix before the colon, and the expected log shows
        // only the part after it, users/x.dat, under the files dir.
        agent.onRestore(BackupDataInputBuilder.newBuilder()
                .addEntity(BackupDataEntity.create("userfiles:users/x.dat", new byte[1])).build(), 1, state);
        // Both the backup and the restore are expected to run while holding the lock, which shows
        // up as true before each entry.
        assertEquals("true[registry.bin, users/a.dat, users/b.dat] true" + c.getFilesDir() + "/users/x.dat",
                log.toString());
    }
}
