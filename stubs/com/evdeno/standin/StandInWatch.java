package com.evdeno.standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the smart watch (a device): a plain watch the app can find, connect to and sync.
 * It offers service 18F0 with notify characteristic 2F00 and write characteristic 2F01, reads each
 * frame the app writes (AB LEN CMD [SUB] payload CRC8) and answers with 5A frames built from its
 * own state; a measurement it is asked for reports its sensors' reading a few seconds later.
 * Settings the app sends are kept and given back when asked; commands it does not know
 * get no answer. Bluetooth shadows (test code) put it in the scan results and hand it the GATT
 * connection through link().
 */
public class StandInWatch {
    public static final UUID SERVICE = uuid("18F0"), NOTIFY = uuid("2F00"), WRITE = uuid("2F01"), CCCD = uuid("2902");
    public static final UUID OTA = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");

    public String name = "Lefun";
    public String mac = "C4:7C:8D:6A:21:0B";
    public int battery = 86;
    // DevType(2) TypeClass(2) TypeCode(4) HW(2) SW(2)
    public byte[] devInfo = {0x00, 0x0A, 0x00, 0x00, 0x46, 0x31, 0x30, 0x30, 0x01, 0x00, 0x01, 0x02};
    // steps per hour, [days ago][hour]
    public int[][] hourSteps = new int[7][24];
    // {days ago, hour, minute, mode 1..3}
    public final List<int[]> sleep = new ArrayList<>();
    // {days ago, hour, minute, value[, low value]}
    public final List<int[]> heartRates = new ArrayList<>(), bloodPressures = new ArrayList<>(), bloodOxygens = new ArrayList<>();
    // what its sensors read when the app starts a measurement: pulse, systolic, diastolic, SpO2
    public int pulse = 75, systolic = 118, diastolic = 78, spo2 = 97;
    // last payload sent for each setting, by command byte
    public final Map<Integer, byte[]> settings = new HashMap<>();
    // how many times the app asked the watch to make itself found
    public int finds;
    // every frame the app wrote, in order
    public final List<byte[]> written = new ArrayList<>();
    // the firmware image written to its OTA characteristic (index 2 bytes + 16 bytes a packet), and whether its end packet FF 02 came
    public final java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream();
    public boolean imageEnd;
    // whether it says no to a push of a dial, wallpaper or contacts (28/2B/2F 00); pushed packets stay in written
    public boolean refusesPush;
    // a JieLi watch also offers the JieLi side channel (service AE00: write AE01, notify AE02); what came on it
    public boolean jieli;
    public final List<byte[]> jieliWritten = new ArrayList<>();
    private BluetoothGattCharacteristic jieliNotify;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private final Handler main = new Handler(Looper.getMainLooper());

    public StandInWatch() {
        vendorwatch.VendorWatch.watch = this;
        for (int d = 0; d < 3; d++) {
            hourSteps[d][8] = 1200 + d * 100;
            hourSteps[d][12] = 2300;
            hourSteps[d][18] = 900 + d * 50;
            sleep.add(new int[]{d, 1, 0, 2});
            sleep.add(new int[]{d, 3, 30, 1});
            sleep.add(new int[]{d, 6, 40, 3});
        }
        heartRates.add(new int[]{0, 9, 0, 72});
        heartRates.add(new int[]{0, 13, 30, 80});
        bloodPressures.add(new int[]{0, 9, 5, 121, 79});
        bloodOxygens.add(new int[]{0, 9, 10, 98});
        settings.put(0x02, new byte[]{0x01, 0x00, 0x00});
        settings.put(0x06, new byte[]{0x01, (byte) 170, 65, 30});
        settings.put(0x07, new byte[]{0x00, (byte) 0xFF});
        settings.put(0x08, new byte[]{0x00, 0x3F});
        settings.put(0x0B, new byte[]{60});
        settings.put(0x0C, new byte[]{90});
        settings.put(0x25, new byte[]{0x00, 0x00, 0x1F, 0x40});
    }

    /** The watch runs a new firmware image: its software version becomes the one the image is named for (..._1.06.bin). */
    public void flash(String image) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\.(\\d+)\\.\\w+$").matcher(image);
        if (m.find()) {
            devInfo[10] = (byte) Integer.parseInt(m.group(1));
            devInfo[11] = (byte) Integer.parseInt(m.group(2));
        }
    }

    /** The watch's GATT service, built anew for each connection. */
    public BluetoothGattService service() {
        BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(notify);
        s.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        s.addCharacteristic(new BluetoothGattCharacteristic(OTA, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return s;
    }

    /** The JieLi side channel's service, for a JieLi watch. */
    public BluetoothGattService jieliService() {
        BluetoothGattService s = new BluetoothGattService(uuid("AE00"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(uuid("AE02"), BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(jieliNotify = n);
        s.addCharacteristic(new BluetoothGattCharacteristic(uuid("AE01"), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return s;
    }

    public BluetoothGattCharacteristic notifyCharacteristic() {
        return notify;
    }

    /**
     * Takes the app's callback of a new GATT connection to this watch and returns the callback the
     * Bluetooth stack must call instead: it passes everything on, and answers each write to 2F01.
     */
    public BluetoothGattCallback link(BluetoothGatt linkGatt, BluetoothGattCallback appCallback) {
        gatt = linkGatt;
        app = appCallback;
        final BluetoothGattCallback to = appCallback;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                to.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                to.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                to.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                final byte[] frame = c.getValue();
                if (OTA.equals(c.getUuid()) && frame != null) {
                    if (frame.length == 2 && (frame[0] & 0xFF) == 0xFF) imageEnd = true;
                    else image.write(frame, 2, frame.length - 2);
                }
                to.onCharacteristicWrite(g, c, status);
                if (WRITE.equals(c.getUuid()) && frame != null) {
                    receive(frame);
                } else if (uuid("AE01").equals(c.getUuid()) && frame != null) {
                    jieliWritten.add(frame.clone());
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                to.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                to.onDescriptorRead(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                to.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                to.onReadRemoteRssi(g, rssi, status);
            }
        };
    }

    /** The watch goes out of range: the link drops without the app asking. */
    public void dropLink() {
        final BluetoothGatt g = gatt;
        final BluetoothGattCallback to = app;
        if (g == null) return;
        gatt = null;
        main.post(() -> to.onConnectionStateChange(g, 8, BluetoothProfile.STATE_DISCONNECTED));
    }

    // a measurement (0F sub) is acknowledged at once and its 10 result frame follows 3 s later
    private void measure(int sub) {
        int[] r = sub == 0x01 ? new int[]{0x01, pulse} : sub == 0x02 ? new int[]{0x02, systolic, diastolic} : new int[]{0x04, spo2};
        final byte[] result = frame(0x10, r);
        main.postDelayed(() -> {
            if (gatt == null) return;
            notify.setValue(result);
            app.onCharacteristicChanged(gatt, notify);
        }, 3000);
    }

    // ECG: 18 01 starts it, 18 02 stops it; meanwhile 5A 14 19 frames of eight 16-bit samples, 32 a
    // second (256 Hz), with an R peak each 205 samples (75 beats a minute); a watch without the
    // sensor sends none
    public boolean ecgSensor = true;
    private int ecgAt = -1;

    private void ecg(boolean on) {
        ecgAt = on && ecgSensor ? 0 : -1;
        if (ecgAt == 0) main.post(this::ecgFrame);
    }

    private void ecgFrame() {
        if (gatt == null || ecgAt < 0) return;
        byte[] p = new byte[16];
        for (int i = 0; i < 16; i += 2) put(p, i, ecgAt++ % 205 == 0 ? 1500 : 0, 2);
        send(frame(0x19, p));
        main.postDelayed(this::ecgFrame, 31);
    }

    private void receive(byte[] frame) {
        final List<byte[]> replies;
        synchronized (this) {
            written.add(frame.clone());
            replies = answer(frame);
        }
        for (byte[] r : replies) send(r);
    }

    /** The watch sends its own data (the IoT agent's) on the JieLi side channel. */
    public void sendJieli(byte[] data) {
        final BluetoothGatt g = gatt;
        final BluetoothGattCallback to = app;
        main.post(() -> {
            jieliNotify.setValue(data);
            to.onCharacteristicChanged(g, jieliNotify);
        });
    }

    /** The wearer asks the watch to find the phone: the watch tells the app (frame 0A). */
    public void findPhone() {
        send(frame(0x0A, 0x00));
    }

    /** The wearer works the watch's camera: 0D 02 opens the phone's camera, 0E is its shutter. */
    public void camera(boolean shutter) {
        send(shutter ? frame(0x0E, 0x01) : frame(0x0D, 0x02));
    }

    /** The wearer works the watch's music keys: 27 01 play/pause, 02 next, 03 previous, 04/05 volume up/down. */
    public void music(int key) {
        send(frame(0x27, key));
    }

    private void send(final byte[] r) {
        final BluetoothGatt g = gatt;
        final BluetoothGattCallback to = app;
        final BluetoothGattCharacteristic n = notify;
        main.post(() -> {
            n.setValue(r);
            to.onCharacteristicChanged(g, n);
        });
    }

    /** The 5A frames the watch answers to one frame from the app (none for what it doesn't know). */
    public List<byte[]> answer(byte[] f) {
        List<byte[]> out = new ArrayList<>();
        if ((f[0] & 0xFF) != 0xAB || f.length < 4) return out;
        int len = f[1] & 0xFF;
        if (len == 0x29 || len == 0x2C || len == 0x30) return out; // bulk packet of a push: no answer
        int cmd = f[2] & 0xFF;
        int sub = f.length > 4 ? f[3] & 0xFF : 0;
        switch (cmd) {
            case 0x00:
                out.add(frame(0x00, devInfo));
                break;
            case 0x01:
                out.add(frame(0x01, 0x01));
                break;
            case 0x03:
                out.add(frame(0x03, battery));
                break;
            case 0x09:
                finds++;
                out.add(frame(0x09, 0x00));
                break;
            case 0x12: {
                int steps = 0;
                for (int s : hourSteps[sub]) steps += s;
                byte[] p = new byte[16];
                date(p, 1, sub);
                put(p, 4, steps, 4);
                put(p, 8, steps * 7 / 100, 4);
                put(p, 12, steps * 4, 4);
                p[0] = (byte) sub;
                out.add(frame(0x12, p));
                break;
            }
            case 0x13: {
                int total = 0;
                for (int s : hourSteps[sub]) if (s > 0) total++;
                int idx = 0;
                for (int h = 0; h < 24; h++) {
                    int s = hourSteps[sub][h];
                    if (s == 0) continue;
                    byte[] p = {(byte) sub, (byte) total, (byte) ++idx, 0, 0, 0, (byte) h, 0, 0, 0, 0, 0, 0, 0};
                    date(p, 3, sub);
                    put(p, 8, s, 2);
                    put(p, 10, s * 7 / 10, 2);
                    put(p, 12, s / 25, 2);
                    out.add(frame(0x13, p));
                }
                break;
            }
            case 0x14: {
                List<int[]> day = records(sleep, sub);
                if (day.isEmpty()) break;
                int[] a = day.get(0), b = day.get(day.size() - 1);
                byte[] p = new byte[6];
                p[0] = (byte) sub;
                date(p, 1, sub);
                put(p, 4, (b[1] * 60 + b[2]) - (a[1] * 60 + a[2]), 2);
                out.add(frame(0x14, p));
                break;
            }
            case 0x15: {
                List<int[]> day = records(sleep, sub);
                for (int i = 0; i < day.size(); i++) {
                    int[] r = day.get(i);
                    byte[] p = new byte[11];
                    p[0] = (byte) sub;
                    put(p, 1, day.size(), 2);
                    put(p, 3, i + 1, 2);
                    date(p, 5, r[0]);
                    p[8] = (byte) r[1];
                    p[9] = (byte) r[2];
                    p[10] = (byte) r[3];
                    out.add(frame(0x15, p));
                }
                break;
            }
            case 0x11: {
                List<int[]> list = sub == 0x01 ? heartRates : sub == 0x02 ? bloodPressures : sub == 0x04 ? bloodOxygens : null;
                if (list == null) break;
                for (int i = 0; i < list.size(); i++) {
                    int[] r = list.get(i);
                    byte[] p = {(byte) sub, (byte) list.size(), (byte) (i + 1), 0, 0, 0, (byte) r[1], (byte) r[2], 0,
                            (byte) r[3], (byte) (r.length > 4 ? r[4] : 0)};
                    date(p, 3, r[0]);
                    out.add(frame(0x11, p));
                }
                break;
            }
            case 0x31: {
                if (sub == 0x00 || sub == 0x01) {
                    String[] m = mac.split(":");
                    byte[] p = new byte[6];
                    for (int i = 0; i < 6; i++) p[i] = (byte) Integer.parseInt(m[i], 16);
                    out.add(frame(0x31, p));
                }
                break;
            }
            case 0x0F:
                out.add(frame(0x0F, sub));
                measure(sub);
                break;
            case 0x18:
                ecg(sub == 0x01);
                break;
            case 0x39:
                out.add(frame(0x39, 0x00, 0x00, 0xF0, 0x00, 0xF0, 0x00, 0x40));
                break;
            case 0x51:
                out.add(frame(0x51, 0x00, 0x00, 0x00));
                break;
            case 0x2E: // the custom dial's layout
            case 0x02: case 0x05: case 0x06: case 0x07: case 0x08: case 0x0B: case 0x0C: case 0x25: case 0x04: {
                if (sub == 0x00) {
                    byte[] kept = cmd == 0x04 ? now() : cmd == 0x05 ? new byte[]{(byte) 0xF7} : settings.get(cmd);
                    out.add(frame(cmd, concat(new byte[]{0x00}, kept == null ? new byte[0] : kept)));
                } else {
                    settings.put(cmd, unchanged(cmd, java.util.Arrays.copyOfRange(f, 4, f.length - 1)));
                    out.add(frame(cmd, sub, 0x01));
                }
                break;
            }
            case 0x2A: // the weather: kept
            case 0x21:
                settings.put(cmd, java.util.Arrays.copyOfRange(f, 3, f.length - 1));
                out.add(frame(cmd, 0x01));
                break;
            case 0x28: case 0x2B: case 0x2F:
                out.add(frame(cmd, refusesPush ? 0x00 : 0x01));
                break;
            default:
                break;
        }
        return out;
    }

    // in the language/time/unit setting (02) a 0xFF byte means "no change": the kept value stays
    private byte[] unchanged(int cmd, byte[] sent) {
        byte[] kept = settings.get(cmd);
        for (int i = 0; cmd == 0x02 && kept != null && i < Math.min(sent.length, kept.length); i++) {
            if (sent[i] == (byte) 0xFF) sent[i] = kept[i];
        }
        return sent;
    }

    private static List<int[]> records(List<int[]> all, int daysAgo) {
        List<int[]> out = new ArrayList<>();
        for (int[] r : all) if (r[0] == daysAgo) out.add(r);
        return out;
    }

    // year-2000, month, day of the day daysAgo, at p[at..at+2]
    private static void date(byte[] p, int at, int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        p[at] = (byte) (c.get(Calendar.YEAR) - 2000);
        p[at + 1] = (byte) (c.get(Calendar.MONTH) + 1);
        p[at + 2] = (byte) c.get(Calendar.DAY_OF_MONTH);
    }

    private static byte[] now() {
        Calendar c = Calendar.getInstance();
        return new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    // big-endian value in n bytes
    private static void put(byte[] p, int at, int v, int n) {
        for (int i = n - 1; i >= 0; i--, v >>= 8) p[at + i] = (byte) v;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] frame(int cmd, int... data) {
        byte[] p = new byte[data.length];
        for (int i = 0; i < data.length; i++) p[i] = (byte) data[i];
        return frame(cmd, p);
    }

    // 5A LEN CMD data CRC8
    private static byte[] frame(int cmd, byte[] data) {
        byte[] f = new byte[data.length + 4];
        f[0] = 0x5A;
        f[1] = (byte) f.length;
        f[2] = (byte) cmd;
        System.arraycopy(data, 0, f, 3, data.length);
        int crc = 0;
        for (int i = 0; i < f.length - 1; i++) {
            int b = f[i] & 0xFF;
            for (int j = 0; j < 8; j++, b >>= 1) crc = ((crc ^ b) & 1) == 1 ? (crc >> 1) ^ 0x8C : crc >> 1;
        }
        f[f.length - 1] = (byte) crc;
        return f;
    }

    private static UUID uuid(String s) {
        return UUID.fromString("0000" + s + "-0000-1000-8000-00805f9b34fb");
    }
}
