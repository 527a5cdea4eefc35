/*
 * Uploads local images and videos to Qiniu cloud storage and reports their public URLs through
 * callbacks. Each public entry point first fetches an upload token from the common API, then hands
 * the path or paths to upLoadFile or upLoadFileList with a type code: 1 for images, 2 for videos.
 * Images are re-encoded to JPEG on an IO thread, compressed with Luban on the main thread and only
 * then uploaded, while videos go straight to the upload step. The object builds one UploadManager
 * and base URL in init, and every upload reuses them through upLoadFileByQiNiu.
 */
package com.galdeza.module.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.common.BaseConstant
import com.galdeza.module.common.ext.getCommonApi
import com.galdeza.module.common.model.PLToken
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object UpFileUtils {

    /**
     * Callback for a single upload; onSuccess receives the public URL, or the path unchanged when
     * it already starts with http.
     */
    interface OnFileUploadListener {
        fun onSuccess(url: String)
        fun onFail(message: String)
    }

    /**
     * Callback for a batch; onSuccess receives URLs in the same order as the input paths.
     */
    interface OnFileListUploadListener {
        fun onSuccess(urlList: ArrayList<String>)
        fun onFail(message: String)
    }

    private var mUploadManager: UploadManager//七牛上传文件的工具类
    private var baseUrl: String? = null

    init {
        // Prefix for every URL that upLoadFileByQiNiu reports back.
        baseUrl = BaseConstant.UPLOAD_FILE_ADDRESS
        //高级设置，建立一个要上传文件的配置
        val builder = Configuration.Builder()
                .chunkSize(256 * 2 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 2 * 1024)  // 启用分片上传阀值
                .connectTimeout(10)            // 链接超时，单位秒
                .useHttps(true) // 是否使用https上传域名
                .responseTimeout(60)           // 服务器响应超时，单位秒
                .zone(FixedZone.zone1)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
        // With these values, each chunk is 524288 bytes and chunked upload applies above 1048576
        // bytes.
        val configuration = builder.build()
        mUploadManager = UploadManager(configuration)
    }

    /**
     * 上传视频
     * */
    fun upVideoList(filePaths: ArrayList<String>, listener: OnFileListUploadListener?) {
        // Every upload needs a fresh token; if fetching it fails, no file is touched and the
        // listener gets the request's message.
        getCommonApi().getQiniuToken().convertExecute(object : OnRequestListener<PLToken>(null) {
            override fun onSuccess(bean: PLToken) {
                upLoadFileList(null, filePaths, 2, bean.token, listener)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                listener?.onFail(message)
            }
        })
    }

    /**
     * 上传图片
     * */
    fun upImageList(context: Context, filePaths: ArrayList<String>, listener: OnFileListUploadListener?) {
        getCommonApi().getQiniuToken().convertExecute(object : OnRequestListener<PLToken>(null) {
            override fun onSuccess(bean: PLToken) {
                upLoadFileList(context, filePaths, 1, bean.token, listener)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                listener?.onFail(message)
            }
        })
    }

    /**
     * 上传视频
     * */
    fun upVideo(filePath: String, listener: OnFileUploadListener?) {
        getCommonApi().getQiniuToken().convertExecute(object : OnRequestListener<PLToken>(null) {
            override fun onSuccess(bean: PLToken) {
                upLoadFile(null, filePath, 2, bean.token, listener)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                listener?.onFail(message)
            }
        })
    }

    /**
     * 上传图片
     * */
    fun upImage(context: Context, filePath: String, listener: OnFileUploadListener?) {
        getCommonApi().getQiniuToken().convertExecute(object : OnRequestListener<PLToken>(null) {
            override fun onSuccess(bean: PLToken) {
                upLoadFile(context, filePath, 1, bean.token, listener)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                listener?.onFail(message)
            }
        })
    }


    /**
     * 上传文件
     * */
    fun upLoadFileList(context: Context?, filePaths: ArrayList<String>, fileType: Int, token: String,
                       listener: OnFileListUploadListener?) {
        // An empty batch succeeds at once, so callers always get a callback.
        if (filePaths.size == 0) {
            listener?.onSuccess(ArrayList())
            return
        }
        // Results are keyed by input index because uploads finish in any order.
        val imageMap = HashMap<Int, String>()
        filePaths.forEachIndexed { index, s ->
            upLoadFile(context, s, fileType, token, object : OnFileUploadListener {
                override fun onSuccess(url: String) {
                    imageMap[index] = url
                    // 全部上传完成后按原顺序返回地址
                    if (imageMap.size == filePaths.size) {
                        val list = ArrayList<String>()
                        filePaths.forEachIndexed { i, _ ->
                            list.add(imageMap[i]!!)
                        }
                        listener?.onSuccess(list)
                    }
                }

                // Each failed file forwards its own message, and the batch does not stop the other
                // uploads.
                override fun onFail(message: String) {
                    listener?.onFail(message)
                }
            })
        }
    }

    /**
     * 上传文件
     * */
    fun upLoadFile(context: Context?, filePath: String, fileType: Int, token: String,
                   listener: OnFileUploadListener?) {
        // An empty or null path fails immediately with a fixed message.
        if (TextUtils.isEmpty(filePath)) {
            listener?.onFail("路径为null")
            return
        }
        // A path starting with http is treated as already uploaded and returned unchanged.
        if (filePath.startsWith("http")) {
            listener?.onSuccess(filePath)
            return
        }
        val date = DateUtils.getSimpleDateFormatFormat(System.currentTimeMillis(), "yyyy/MM/dd")
        // The object key combines a type folder, the current date as yyyy/MM/dd and a unique ID,
        // giving for example a key ending in img/2020/01/31/<id>.jpg.
        val key = "802/shop/${if (fileType == 1) "img" else "video"}/$date/${createID()}.${getSuffix(filePath, fileType)}"
        if (fileType == 1) {
            // Decoding and re-encoding run on the IO scheduler; the result is then delivered on
            // the main thread, where Luban compression starts. This path needs a non-null context.
            Observable.create(ObservableOnSubscribe<String> {
                it.onNext(setImageFormat2JPEG(context!!, filePath))
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<String> { cachePath ->
                        Luban.with(context)
                                .load(cachePath)
                                .setCompressListener(object : OnCompressListener {
                                    override fun onStart() {

                                    }

                                    override fun onSuccess(file: File) {
                                        upLoadFileByQiNiu(file.path, key, token, object : OnFileUploadListener {
                                            override fun onSuccess(url: String) {
                                                listener?.onSuccess(url)
                                                // The intermediate JPEG from setImageFormat2JPEG is
                                                // deleted only after a successful upload.
                                                File(cachePath).delete()
                                            }

                                            override fun onFail(message: String) {
                                                listener?.onFail(message)
                                            }
                                        })
                                    }

                                    override fun onError(e: Throwable) {

                                        listener?.onFail("压缩失败")
                                    }

                                }).launch()
                    }, Consumer<Throwable> {
                        // Any exception thrown during conversion, including the IOException
                        // declared by setImageFormat2JPEG, arrives here as an error.
                        listener?.onFail("转换失败")
                    })
        } else {
            // Videos skip conversion and compression and upload from their original path.
            upLoadFileByQiNiu(filePath, key, token, listener)
        }
    }

    fun upLoadFileByQiNiu(filePath: String, mKey: String, token: String, listener: OnFileUploadListener?) {
        // The final null argument means no extra upload options are passed to put.
        mUploadManager.put(filePath, mKey, token, UpCompletionHandler { key, info, response ->
            if (info.isOK) {
                // The URL is built from the key the SDK reports back, appended to baseUrl.
                listener?.onSuccess("$baseUrl/$key")
            } else {
                listener?.onFail("上传失败")
            }
            // The result is logged after both success and failure.
            LogUtil.e("qiniu", "key===$key,info==$info,response==$response")
        }, null)
    }

    @Throws(IOException::class)
    fun setImageFormat2JPEG(context: Context, filePath: String): String {
        // Reads the whole file into memory by growing a byte array, one copy for each read of up
        // to 4096 bytes.
        val inputStream: InputStream = FileInputStream(File(filePath))
        var newFileInputStream: ByteArray? = null
        val b = ByteArray(4096)
        var n = 0
        while (inputStream.read(b).also { n = it } != -1) {
            // The new array holds the previous bytes followed by the n bytes just read.
            val newFileInputStream1 = ByteArray((newFileInputStream?.size ?: 0) + n)
            if (newFileInputStream != null) {
                System.arraycopy(newFileInputStream, 0, newFileInputStream1, 0, newFileInputStream.size)
                System.arraycopy(b, 0, newFileInputStream1, newFileInputStream.size, n)
            } else {
                System.arraycopy(b, 0, newFileInputStream1, 0, n)
            }
            newFileInputStream = newFileInputStream1
        }
        inputStream.close()
        // For an empty file the buffer stays null, so the non-null assertion throws, and
        // upLoadFile reports that as a conversion failure.
        val bm1 = NBSBitmapFactoryInstrumentation.decodeByteArray(newFileInputStream!!, 0, newFileInputStream.size)
        // The output file goes in the app cache directory and is named by the current time in
        // milliseconds.
        val file = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
        if (!file.exists()) {
            file.createNewFile()
        }
        val bm1Stream = BufferedOutputStream(FileOutputStream(file))

        // The image is re-encoded at JPEG quality 100, so any input format the decoder accepts
        // leaves here as JPEG.
        val resultS = bm1.compress(Bitmap.CompressFormat.JPEG, 100, bm1Stream)
        if (resultS) {
            bm1Stream.flush()
            bm1Stream.close()
        }
        return file.absolutePath
    }

    private fun createID(): String {
        var round = 0L
        synchronized(this) {
            // Math.random() + 1 lies in [1, 2), so round is a nine-digit number starting with 1.
            round = ((Math.random() + 1) * 100000000).toLong()
        }
        // Dropping the leading 1 keeps exactly eight random digits, leading zeros included. For
        // example, 0.0345 gives 103450000, which becomes 03450000 after the millisecond timestamp.
        return System.currentTimeMillis().toString() + round.toString().substring(1)
    }

    /**
     * The extension depends only on fileType: 1 gives jpg and any other value gives mp4.
     */
    private fun getSuffix(filePath: String, fileType: Int): String {
        return if (fileType == 1) "jpg" else "mp4"
    }
}
