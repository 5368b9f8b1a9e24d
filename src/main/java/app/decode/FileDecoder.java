/*
 * A Glide decoder that accepts every File and wraps it in a FileResource, ignoring the requested
 * width, height and options.
 */
package app.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileDecoder implements ResourceDecoder {
    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        // A source that is not a File makes this cast, and the one in handles, throw
        // ClassCastException.
        return decodeFile((File) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return handlesFile((File) source, options);
    }

    public Resource decodeFile(File source, int width, int height, Options options) {
        return new FileResource(source);
    }

    public boolean handlesFile(File source, Options options) {
        return true;
    }
}
