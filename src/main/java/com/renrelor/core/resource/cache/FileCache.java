/*
 * Keeps downloaded resources as files in one directory, named from their URI, and reads them back
 * as files or streams. The constructor builds baseDir/subCacheDir/cacheDirName and trims old
 * entries. store and storeWithProgress write into a ".tmp" file and then rename it to the name
 * getFile returns. exists2, openStream and remove all resolve the same name through getFile, so
 * they agree on where an entry lives.
 */
package com.renrelor.core.resource.cache;

import android.net.Uri;
import android.util.Log;

import com.renrelor.core.network.StatusCallback;
import com.renrelor.core.resource.model.ProgressStatus;
import com.renrelor.core.util.FileUtils;
import com.renrelor.core.util.KeyUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ThreadPoolExecutor;

public class FileCache implements ResourceCache {
    ThreadPoolExecutor executor;
    private File baseDir;

    private File cacheDir;

    public FileCache(ThreadPoolExecutor executor, File baseDir,
            String subCacheDir, String cacheDirName) {
        this.executor = executor;
        // The final directory is baseDir/subCacheDir/cacheDirName; prepareDirectory runs before
        // trimCache so that list() has a directory to read.
        this.baseDir = new File(baseDir, subCacheDir);
        File cacheDir = new File(this.baseDir, cacheDirName);
        FileUtils.prepareDirectory(cacheDir, true);
        this.cacheDir = cacheDir;
        trimCache();
    }

    /**
     * Deletes a file, or a directory's contents depth-first and then the directory itself, because
     * File.delete cannot remove a non-empty directory.
     */
    private void deleteRecursively(File file) {
        if (file.isFile()) {
            Log.d("FileSysHandler", "Deleting: " + file.getName());
            file.delete();
        } else if (file.isDirectory()) {
            for (String sub : file.list()) {
                File child = new File(file, sub);
                deleteRecursively(child);
            }
            file.delete();
        }
    }

    @Override
    public File store(Uri uri, InputStream stream) throws IOException {
        InputStream reader = new BufferedInputStream(stream);
        File tempFile = getTempFile(uri);
        try {
            OutputStream output = new BufferedOutputStream(new FileOutputStream(tempFile));

            byte[] buffer = new byte[2048];
            int count;
            // Copies 2048-byte chunks until read returns -1 at end of stream.
            while ((count = reader.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            output.close();

            File file = getFile(uri);

            // Moves the finished temp file to the final name from getFile.
            tempFile.renameTo(file);

            return file;
        } catch (IOException e) {
            deleteRecursively(tempFile);
            throw e;
        }
    }

    @Override
    public File storeWithProgress(Uri uri, InputStream stream,
            long streamLength, StatusCallback callback) throws IOException {
        InputStream reader = new BufferedInputStream(stream);
        File tempFile = getTempFile(uri);
        try {
            OutputStream output = new BufferedOutputStream(new FileOutputStream(tempFile));
            // Progress is tracked against the expected length, narrowed to int.
            ProgressStatus resource = new ProgressStatus((int) streamLength);
            byte[] buffer = new byte[2048];
            int count;
            while ((count = reader.read(buffer)) > 0) {
                output.write(buffer, 0, count);
                resource.addProgress(count);
                // The callback fires once per chunk written, so a 10000-byte stream gives five
                // updates.
                callback.statusCallback(resource);
            }
            output.close();

            File file = getFile(uri);

            tempFile.renameTo(file);
            return file;
        } catch (IOException e) {
            deleteRecursively(tempFile);
            throw e;
        }
    }

    /**
     * Once the directory holds more than 1000 entries, deletes the last 50 names in list() order,
     * whose order File.list does not guarantee. For example, with 1200 entries fileCount starts at
     * 1199 and count is 1149, so indices 1199 down to 1150 are deleted.
     */
    public void trimCache() {

        String[] entries = cacheDir.list();
        if (entries != null && entries.length > 1000) {
            int fileCount = entries.length - 1;
            int count = fileCount - 50;
            for (; fileCount > count; fileCount--) {
                File file = new File(cacheDir, entries[fileCount]);
                file.delete();
            }
        }
    }

    @Override
    public boolean exists2(Uri uri) {
        File file = getFile(uri);
        return file.exists();
    }

    @Override
    public File getFile(Uri uri) {
    	// A file URI maps straight to its own path, so remove() on such a URI deletes that file
    	// itself.
    	if (uri.getScheme().equalsIgnoreCase("file")) {
    		return new File(uri.getPath());
    	} else {
    		// Remote URIs map into cacheDir under a name built from the whole URI string, so the
    		// same URI always resolves to the same entry.
    		return new File(cacheDir.toString() + File.separator + KeyUtils.toFileName(uri.toString()));
    	}
    }

    public File getTempFile(Uri uri) {
        // The temp file sits beside the final entry, with a ".tmp" suffix added to the same name.
        return new File(cacheDir.toString() + File.separator + KeyUtils.toFileName(uri.toString()) + ".tmp");
    }

    @Override
    public InputStream openStream(Uri uri) throws IOException {
        File file = getFile(uri);
        // FileInputStream throws FileNotFoundException when nothing is cached for the URI.
        return new FileInputStream(file);
    }

    @Override
    public void remove(Uri url) {
        File file = getFile(url);
        if (file.exists()) {
            deleteRecursively(file);
        }
    }

}
