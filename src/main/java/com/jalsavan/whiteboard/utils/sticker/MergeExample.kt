/*
 * Muxes the tracks of an MP4 at videoPath with an MP3 or AAC file at audioPath into a new MP4 in
 * videosDir, using mp4parser. merge delegates to mergeTracks, which builds a Movie from the video
 * file, appends the track from getAudioTrack, writes the container and returns the output path
 * wrapped in a ValueStream. Caught I/O, null-pointer and out-of-memory failures are printed, and
 * the result is then an empty path rather than a thrown error.
 */
package com.jalsavan.whiteboard.utils.sticker

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.ads.TimeFormatter
import app.ads.videosDir
import app.ads.getUri
import app.resources.ResourceIdsSecondary
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.AbstractTrack
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl
import reactive.ValueStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URISyntaxException

class MergeExample(private val videoPath: String, private val audioPath: String) {

    @Throws(IOException::class)
    private fun getAudioTrack(): Track {
        val mediaItem = FileDataSourceImpl(audioPath)
        var audio: AbstractTrack? = null
        // The reader is chosen only by case-sensitive suffix: ".mp3" gives MP3TrackImpl and ".aac"
        // gives AACTrackImpl.
        if (audioPath.endsWith(".mp3")) {
            audio = MP3TrackImpl(mediaItem)
        } else if (audioPath.endsWith(".aac")) {
            audio = AACTrackImpl(mediaItem)
        }
        // For any other suffix, audio stays null and !! throws NullPointerException, which
        // mergeTracks catches and turns into the empty-path result.
        return audio!!
    }

    private fun mergeTracks(context: Context): ValueStream {
        try {
            // The name joins videosDir, the whiteBoard_ prefix and TimeFormatter's text for the
            // current time, so two merges formatted to the same text write to the same file.
            val outPutFile: String = context.videosDir + "/whiteBoard_" + TimeFormatter.format(System.currentTimeMillis()) + ".mp4"
            val mMediaTrackArrayList = MovieCreator.build(videoPath)
            // The audio is appended next to the existing tracks, so any audio already in the video
            // stays in the output.
            mMediaTrackArrayList.addTrack(getAudioTrack())
            val push = DefaultMp4Builder().build(mMediaTrackArrayList)
            val out = FileOutputStream(File(outPutFile))
            // use closes the stream even when writeContainer throws, so a failed write does not
            // leave the file handle open.
            out.use { push.writeContainer(it.channel) }
            return ValueStream.just(outPutFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        // This is reached only after one of the caught failures, so callers receive an empty
        // string instead of an exception.
        return ValueStream.just("")
    }

    @Throws(URISyntaxException::class)
    private fun saveVideoToStorage(context: Context): String {
        val videoName = "whiteBoard_" + TimeFormatter.format(System.currentTimeMillis()) + ".mp4"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values  = ContentValues(4).apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, videoName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/*")
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + context.getString(ResourceIdsSecondary.appName))
            }
            return PathUtil.getPath(context, context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values))!!
        } else {
            val filePath: String = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
            ).toString() + File.separator + context.getString(
                ResourceIdsSecondary.appName
            ) + "/" + videoName
            val contentUri: Uri? = File(filePath).getUri(context)
            context.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
            )
            return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
            ).toString() + File.separator + context.getString(
                ResourceIdsSecondary.appName
            ) + "/" + videoName
        }
    }

    /**
     * mergeTracks does all parsing and file writing before it returns, so this call blocks the
     * calling thread for the whole merge.
     */
    fun merge(context: Context): ValueStream {
        return mergeTracks(context)
    }
}
