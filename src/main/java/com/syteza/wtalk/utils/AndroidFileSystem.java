/*
 * Resolves the app's storage directories (files, cache, attachments, temp). Each one is returned
 * as a Guava supplier that wraps the Context in ContextSupplier, runs its resolving function on
 * the first get() and memoizes the result. External storage is chosen when Environment reports it
 * mounted and a probe file can be created and deleted in the directory. Otherwise the files and
 * temp suppliers fall back to internal app storage, the cache supplier falls back to
 * getCacheDir(), and the attachments supplier yields absent. The directory checks and
 * ensureDirExists are public and are reused by these suppliers.
 */
package com.syteza.wtalk.utils;

import android.content.Context;
import android.os.Environment;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.syteza.transport.utils.Reaction;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AndroidFileSystem {
  private static final String TEMP_DIR = ".temp";
  private static final Logger log = LoggerFactory.getLogger(AndroidFileSystem.class);
  /**
   * Adapts isWritableExternalDirectory to a Guava Predicate so that tempDirSupplier can use it
   * with Optionals.filter.
   */
  private static final IsWritableExternalDirectory IS_WRITABLE_EXTERNAL_DIRECTORY = new IsWritableExternalDirectory();

  private AndroidFileSystem() {
    Reaction.stub();
  }

  public static Supplier<File> filesDirSupplier(Context context, final String directoryName) {
    return Suppliers.memoize(Suppliers.compose(new Function<Context, File>() {
      @Override
      public File apply(Context context) {
        File directory = context.getExternalFilesDir(directoryName);
        if (!isWritableExternalDirectory(directory)) {
          directory = context.getDir(directoryName, Context.MODE_PRIVATE);
          // If the private directory also fails the probe, Validate throws
          // IllegalArgumentException out of get().
          Validate.isTrue(isWritableDirectory(directory), "directory=" + directory);
        }
        return directory;
      }
    }, ContextSupplier.of(context)));
  }

  public static Supplier<File> cacheDirSupplier(Context context) {
    return Suppliers.memoize(Suppliers.compose(new Function<Context, File>() {
      @Override
      public File apply(Context context) {
        File folder = context.getExternalCacheDir();
        return isWritableExternalDirectory(folder) ? folder : context.getCacheDir();
      }
    }, ContextSupplier.of(context)));
  }

  public static Supplier<Optional<File>> attachmentsDirSupplier(Context context) {
    return Suppliers.memoize(Suppliers.compose(new Function<Context, Optional<File>>() {
      @Override
      public Optional<File> apply(Context context) {
        File directory = context.getExternalFilesDir(null);
        Optional<File> optFile;
        if (isWritableExternalDirectory(directory)) {
          log.debug("{} will be used for attachments", directory);
          optFile = Optional.of(directory);
        } else {
          log.warn("External storage is not available due to {}", Environment.getExternalStorageState());
          // Callers must handle absent, because no internal fallback is offered for attachments.
          optFile = Optional.absent();
        }
        return optFile;
      }
    }, ContextSupplier.of(context)));
  }

  public static Supplier<File> tempDirSupplier(Context context) {
    return Suppliers.memoize(Suppliers.compose(new Function<Context, File>() {
      @Override
      public File apply(Context context) {
        File folder = context.getExternalFilesDir(null);
        Optional<File> optFile = Optionals.filter(
          ensureDirExists(new File(folder, TEMP_DIR)),
          IS_WRITABLE_EXTERNAL_DIRECTORY
        );
        // Optional.or(T) takes a value, so getLocalTempDir runs, and may create the internal .temp
        // directory, even when the external one is chosen.
        return optFile.or(getLocalTempDir(context));
      }
    }, ContextSupplier.of(context)));
  }

  public static boolean isWritableExternalDirectory(File directory) {
    return directory != null && isDirectoryMounted(directory) && isWritableDirectory(directory);
  }

  public static boolean isDirectoryMounted(File directory) {
    String state = Environment.getExternalStorageState();
    // Reflects the device-wide external storage state, whatever directory is passed in.
    return StringUtils.equals(Environment.MEDIA_MOUNTED, state);
  }

  public static boolean isWritableDirectory(File directory) {
    boolean isWritableDirectory = false;
    File writableFile = new File(directory, ".probe");
    try {
      // A leftover probe counts as writable only if it can be deleted, and a fresh one must be
      // both created and deleted. Any IOException leaves the result false.
      if (writableFile.exists()) {
        isWritableDirectory = writableFile.delete();
      } else if (writableFile.createNewFile() && writableFile.delete()) {
        isWritableDirectory = true;
      }
    } catch (IOException ignored) {
    }
    return isWritableDirectory;
  }

  private static File getLocalTempDir(Context context) {
    // Falls back to the files directory itself when .temp cannot be created.
    return ensureDirExists(new File(context.getFilesDir(), TEMP_DIR)).or(context.getFilesDir());
  }

  public static Optional<File> ensureDirExists(File directory) {
    // Absent when the path is not a directory and mkdirs fails, for example because a plain file
    // already has that name.
    return directory.isDirectory()
      ? Optional.of(directory)
      : directory.mkdirs()
        ? Optional.of(directory)
        : Optional.<File>absent();
  }

  private static class IsWritableExternalDirectory implements Predicate<File> {
    @Override
    public boolean apply(File input) {
      return isWritableExternalDirectory(input);
    }
  }
}
