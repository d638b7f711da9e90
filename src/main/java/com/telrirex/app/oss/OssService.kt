package com.telrirex.app.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.telrirex.app.model.OSSInfoModel
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.net.rx.RxRestClient
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("MemberVisibilityCanBePrivate")
object OssService {
    var cachedService: OssUploader? = null

    /**
     * The cached uploader is returned while isExpired() is false; a failed upload drops it. Otherwise
     * new STS info is requested from the server and a new uploader is built.
     */
    val service: Observable<OssUploader>
        get() {
            // use cache model, if expire, then rebuild model
            cachedService?.also {
                if (!it.isExpired()) {
                    return Observable.just(it)
                }
            }

            // reinitialize remote model
            return RxRestClient.create()
                    .url("/web-ss/app/common/aliCloudOss")
                    .build()
                    .postCias(OSSInfoModel::class.java)
                    .observeOn(Schedulers.io())
                    .flatMap { createService(it) }
                    .observeOn(AndroidSchedulers.mainThread())
        }

    private fun createService(it: OSSInfoModel): ObservableSource<OssUploader> {
        var anOssClient = buildOssClient(it)
        val uploader = OssUploader(anOssClient, it)
        cachedService = uploader
        return Observable.just(uploader)
    }


    /**
     * The client signs requests with the temporary STS key pair and security token from the server
     * response.
     */
    private fun buildOssClient(it: OSSInfoModel): OSSClient {
        // prepare authentication
        var credentialProvider =
                OSSStsTokenCredentialProvider(it.accessKeyId, it.accessKeySecret, it.securityToken)

        // ClientConfiguration 可选
        val conf = ClientConfiguration()
        conf.setConnectionTimeout(15 * 1000)
        conf.setSocketTimeout(15 * 1000)
        conf.setMaxConcurrentRequest(5)
        conf.setMaxErrorRetry(2)
        conf.setHttpDnsEnable(true)

        return OSSClient(ConfigAccess.getContext(), it.endpoint, credentialProvider, conf)
    }
}
