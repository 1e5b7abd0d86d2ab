package com.ys7.sdk.devops.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Hands an object to another screen through a file in the cache directory, named by a key that
 * travels in the Intent, for objects too large for an Intent extra. Reading returns null when the
 * file is missing or unreadable.
 */
public class SerializeUtil {

    private static File file(Context context, String key) {
        File dir = new File(context.getCacheDir(), "serialize");
        dir.mkdirs();
        return new File(dir, key);
    }

    public static boolean saveSerializeToFile(Context context, String key, Serializable object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Object getSerializeFromFile(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(context, key)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveParcelToFile(Context context, String key, Parcelable object) {
        Parcel parcel = Parcel.obtain();
        try (FileOutputStream out = new FileOutputStream(file(context, key))) {
            parcel.writeParcelable(object, 0);
            out.write(parcel.marshall());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            parcel.recycle();
        }
    }

    public static Parcelable getParcelFromFile(Context context, String key) {
        File file = file(context, key);
        Parcel parcel = Parcel.obtain();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            parcel.unmarshall(bytes, 0, read);
            parcel.setDataPosition(0);
            return parcel.readParcelable(SerializeUtil.class.getClassLoader());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
