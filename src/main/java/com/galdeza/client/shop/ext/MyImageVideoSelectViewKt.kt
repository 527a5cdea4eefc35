/*
 * Uploads the media picked in the select view and reports the uploaded results, or a failure, to
 * an optional listener. Selected items are split by type code into image and video path lists.
 * Videos always upload first, and images upload only after the videos succeed. When the first
 * image is still a local file, it is converted to JPEG on an io thread and compressed with Luban
 * before the uploads run. The listener's isUploadVideo flag is true only when the video upload
 * failed; image upload and conversion failures pass false.
 */
package com.galdeza.client.shop.ext

import com.galdeza.module.common.utils.UpFileUtils
import com.galdeza.module.common.weight.MyImageVideoSelectView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * 自定义封装的 图片/视频选择View 上传图片和视频 完成回调
 */
fun MyImageVideoSelectView.uploadImageAndVideo(listener: OnMyImageVideoSelectViewUploadListener?) {
    val selectMedias = getSelectList()
    if (selectMedias.size > 0) {
        //图片集合(4)/视频集合(3)
        val mImageList = selectMedias.filter { it.type == 4 }.map { it.pathStr }.toCollection(ArrayList<String>())
        // Items with any other type code go into neither list. For example, a selection typed 4,
        // 3, 4 gives two image paths and one video path, each list keeping selection order.
        val mVideoList = selectMedias.filter { it.type == 3 }.map { it.pathStr }.toCollection(ArrayList<String>())

        // Only the first image is checked: if it already holds an http URL, it is treated as
        // uploaded and the compress step is skipped. A selection made only of videos leaves the
        // image list empty and also skips the compress step.
        if (mImageList.isEmpty() || mImageList[0]?.contains("http") == true) {//图片已经被上传过了
            //上传视频 再 上传图片 Start
            UpFileUtils.upVideoList(mVideoList, object : UpFileUtils.OnFileListUploadListener {
                // Image upload is nested inside the video success callback, so a video failure
                // means images are never uploaded.
                override fun onSuccess(videoList: ArrayList<String>) {
                    UpFileUtils.upImageList(context, mImageList, object : UpFileUtils.OnFileListUploadListener {
                        override fun onSuccess(imageList: ArrayList<String>) {
                            // Both lists handed to the listener come from the upload callbacks,
                            // not from the selected paths.
                            listener?.onUploadSuccess(videoList, imageList)
                        }

                        override fun onFail(message: String) {
                            listener?.onUploadFail(false, message)
                        }
                    })
                }

                override fun onFail(message: String) {
                    listener?.onUploadFail(true, message)
                }
            })
            //上传视频 再 上传图片 End
        } else {//图片没有被上传过了
            // Only the first image is converted; the emitted path is delivered on the main thread,
            // where Luban is started.
            Observable.create(ObservableOnSubscribe<String> { emitter ->
                emitter.onNext(UpFileUtils.setImageFormat2JPEG(context!!, mImageList[0]))
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newImagePath ->
                    //压缩图片 再 上传视频 再 上传图片 Start
                    Luban.with(context).load(newImagePath)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(file: File) {
                                // Only index 0 is replaced with the compressed file, so any
                                // further images upload from their originally selected paths.
                                mImageList[0] = file.path

                                UpFileUtils.upVideoList(mVideoList, object : UpFileUtils.OnFileListUploadListener {
                                    override fun onSuccess(videoList: ArrayList<String>) {
                                        UpFileUtils.upImageList(context, mImageList, object : UpFileUtils.OnFileListUploadListener {
                                            override fun onSuccess(imageList: ArrayList<String>) {
                                                listener?.onUploadSuccess(videoList, imageList)
                                            }

                                            override fun onFail(message: String) {
                                                listener?.onUploadFail(false, message)
                                            }
                                        })
                                    }

                                    override fun onFail(message: String) {
                                        listener?.onUploadFail(true, message)
                                    }
                                })
                            }

                            // A compression error is not reported to the listener; the uploads
                            // continue with mImageList still holding the original first path, not
                            // the converted JPEG.
                            override fun onError(e: Throwable) {
                                //上传视频 再 上传图片 Start
                                UpFileUtils.upVideoList(mVideoList, object : UpFileUtils.OnFileListUploadListener {
                                    override fun onSuccess(videoList: ArrayList<String>) {
                                        UpFileUtils.upImageList(context, mImageList, object : UpFileUtils.OnFileListUploadListener {
                                            override fun onSuccess(imageList: ArrayList<String>) {
                                                listener?.onUploadSuccess(videoList, imageList)
                                            }

                                            override fun onFail(message: String) {
                                                listener?.onUploadFail(false, message)
                                            }
                                        })
                                    }

                                    override fun onFail(message: String) {
                                        listener?.onUploadFail(true, message)
                                    }
                                })
                                //上传视频 再 上传图片 End
                            }
                        }).launch()
                    //压缩图片 再 上传视频 再 上传图片 End
                }, {
                    // Reached when the JPEG conversion throws; it is reported as an image failure,
                    // with an empty message if the throwable has none.
                    listener?.onUploadFail(false, it.message ?: "")
                })
        }
    } else {
        // An empty selection succeeds at once with two new empty lists and calls no uploader.
        listener?.onUploadSuccess(ArrayList(), ArrayList())
    }
}
