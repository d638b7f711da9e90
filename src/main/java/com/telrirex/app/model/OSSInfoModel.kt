/*
 * Holds access keys, a security token, endpoints, a bucket name, bucket domains and a numeric
 * expiration.
 */
package com.telrirex.app.model

data class OSSInfoModel(val accessKeyId:String ,val securityToken:String,val inneEndpoint:String,val bucketName:String ,val endpoint:String,val accessKeySecret:String,val bucketDomain:String,val innerBucketDomain:String,val expiration:Long)
