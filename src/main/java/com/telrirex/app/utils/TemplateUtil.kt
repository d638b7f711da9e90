/*
 * Builds a photo template tree (first kinds holding second kinds, which hold leaf items) and fills
 * it with server data. prepareTemplate sorts every level, gives each first kind a relation type
 * and id and copies them onto its second kinds, splits each multi-leaf second kind into one second
 * kind per leaf, and then adds leaf copies up to each leaf's leastNum. attachImagesToTemplate
 * matches against those relation fields and leaf slots: completed images go onto a first kind or
 * into a free leaf, and check records set each second kind's checked flag. Both functions change
 * the list they are given in place and return that same list.
 */
package com.telrirex.app.utils

import com.telrirex.app.model.PhotoFirstKind
import com.telrirex.app.model.PhotoSecondKind
import com.telrirex.app.model.TemplateValueModel
import com.telrirex.core.config.ConfigAccess
import com.telrirex.survey.R

fun attachImagesToTemplate(
    template: List<PhotoFirstKind>, templateValueModel: TemplateValueModel
): List<PhotoFirstKind> {
    val listCompleteImage = templateValueModel.listCompleteImage
    if (!listCompleteImage.isNullOrEmpty()) {
        for (serverImageModel in listCompleteImage) {
            // A "-1" relation type and a relation id of zero or less are both cleared to null, so
            // they count as no relation in the matching below.
            if ("-1" == serverImageModel.relationType) {
                serverImageModel.relationType = null
            }
            if (serverImageModel.relationId != null && serverImageModel.relationId!! <= 0) {
                serverImageModel.relationId = null
            }
            var have = false
            for (photoFirstKind in template) {
                // A kind 1 image whose code equals the first kind's code is attached to that first
                // kind. Any other image falls through to the second-level search of the same first
                // kind.
                if (serverImageModel.kind == 1 && photoFirstKind.code == serverImageModel.imageCode) {
                    //精准匹配1
                    if (serverImageModel.relationType != null && serverImageModel.relationType != photoFirstKind.relationType) {
                        continue
                    }
                    if (photoFirstKind.relationType != null && photoFirstKind.relationType != serverImageModel.relationType) {
                        continue
                    }
                    if (serverImageModel.relationId != null && serverImageModel.relationId != photoFirstKind.relationId) {
                        continue
                    }
                    have = true
                    photoFirstKind.smartPhotos.add(serverImageModel)

                    //上传状态为1时标记为识别中
                    if (serverImageModel.uploadStatus == 1) {
                        photoFirstKind.classifying = 1
                    }
                    break
                }
                if (photoFirstKind.secondLevelList == null) {
                    continue
                }
                // The second kinds use the same relation rules as the first kinds. Only the code
                // of the first leaf is compared with the image code.
                for (photoSecondKind in photoFirstKind.secondLevelList) {
                    if (serverImageModel.relationType != null && serverImageModel.relationType != photoSecondKind.relationType) {
                        continue
                    }
                    if (photoSecondKind.relationType != null && photoSecondKind.relationType != serverImageModel.relationType) {
                        continue
                    }
                    if (serverImageModel.relationId != null && serverImageModel.relationId != photoSecondKind.relationId) {
                        continue
                    }
                    if (photoSecondKind.leafList == null || photoSecondKind.leafList.isEmpty()) {
                        continue
                    }
                    val photoItem = photoSecondKind.leafList[0]
                    if (photoItem.code == serverImageModel.imageCode) {
                        //精确匹配2
                        for (temp in photoSecondKind.leafList) {
                            // A leaf is free while its serverImageModel is null. It accepts the
                            // image when the codes match, or when the leaf is a video ("1") and
                            // the image is kind 3. For example, with three leaf slots and two
                            // already filled, the third slot takes the image.
                            if (temp.serverImageModel == null && (temp.code == serverImageModel.imageCode || ("1" == temp.isVideo && serverImageModel.kind == 3))) {
                                temp.serverImageModel = serverImageModel
                                have = true
                                break
                            }
                        }
                        //没有空位时复制第一项并追加
                        if (!have) {
                            val copy = photoItem.copy()
                            copy.serverImageModel = serverImageModel
                            photoSecondKind.leafList.add(copy)
                            have = true
                        }
                    }
                }
                // Once an image is placed, the search stops. An image that matches nothing is not
                // attached anywhere.
                if (have) {
                    break
                }
            }
        }
    }
    val listCheckImage = templateValueModel.listCheckImage
    if (!listCheckImage.isNullOrEmpty()) {
        for (checkImageModel in listCheckImage) {
            var have = false
            for (photoFirstKind in template) {
                if (photoFirstKind.secondLevelList != null) {
                    for (photoSecondKind in photoFirstKind.secondLevelList) {
                        // Check records are matched only by the first leaf's code and by relation
                        // id. Relation type is not compared.
                        if (photoSecondKind.leafList == null || photoSecondKind.leafList.isEmpty()) {
                            continue
                        }
                        val photoItem = photoSecondKind.leafList[0]
                        if (photoItem.code == checkImageModel.imageCode) {
                            if (checkImageModel.relationId != null && (checkImageModel.relationId!! <= 0)) {
                                checkImageModel.relationId = null
                            }
                            // Unlike completed images, a null check id matches only a second kind
                            // whose relation id is null. Only the first matching second kind is
                            // updated.
                            if (photoSecondKind.relationId == null && checkImageModel.relationId == null) {
                                have = true
                            } else if (photoSecondKind.relationId != null && photoSecondKind.relationId == checkImageModel.relationId) {
                                have = true
                            }
                            if (have) {
                                photoSecondKind.checked = "1" == checkImageModel.hasImage
                                break
                            }
                        }
                    }
                }
                if (have) {
                    break
                }
            }
        }
    }

    return template
}

fun prepareTemplate(template: ArrayList<PhotoFirstKind>): ArrayList<PhotoFirstKind> {
    // Sorting uses each kind's natural ordering and happens at every level before any split.
    template.sort()
    val mTwoTemple = ArrayList<PhotoSecondKind>()
    for (firstKind in template) {
        // The relation must be resolved before it is copied onto the second kinds just below.
        resolveRelation(firstKind)
        firstKind.secondLevelList?.sort()
        val secondLevelList = firstKind.secondLevelList ?: continue
        for (photoSecondKind in secondLevelList) {
            photoSecondKind.relationType = firstKind.relationType
            photoSecondKind.relationId = firstKind.relationId
            photoSecondKind.leafList?.sort()
            // Only second kinds that have more than one leaf are collected for splitting.
            if (photoSecondKind.leafList != null && (photoSecondKind.leafList.size > 1)) {
                mTwoTemple.add(photoSecondKind)
            }
        }
    }
    for (twoItem in ArrayList(mTwoTemple)) {
        // If no parent is found, the new second kinds are not added, and the parent name passed
        // into the strings is null.
        val firstKind = findParentKind(twoItem, template)
        // Example with second kind A and leaves X, Y, Z: at index 0, A is renamed with X's name
        // and keeps X. At index 1, a hidden copy of A gets leaf Y alone and a name built from the
        // text before the first "-" in A's current name plus Y's name. Z is handled the same way.
        // Each leaf gets an imageName from its code, the parent's name and the second kind's name.
        for ((index, item) in twoItem.leafList.withIndex()) {
            if (index > 0) {
                val oldTwoKind = twoItem.copy()
                oldTwoKind.isShow = false
                oldTwoKind.leafList = arrayListOf(item)
                val oldTwoKindName = oldTwoKind.name.split("-")[0]
                oldTwoKind.name = ConfigAccess.getContext().getString(
                    R.string.second_kind_rename,
                    oldTwoKindName,
                    item.name
                )
                item.imageName = ConfigAccess.getContext().getString(
                    R.string.pic_name, item.code, firstKind?.name, oldTwoKind.name
                )
                firstKind?.secondLevelList?.add(oldTwoKind)
            } else {
                twoItem.name = ConfigAccess.getContext().getString(R.string.second_kind_rename, twoItem.name, twoItem.leafList[0].name)
                item.imageName = ConfigAccess.getContext().getString(
                    R.string.pic_name, twoItem.leafList[0].code, firstKind?.name, twoItem.name
                )
            }

            // Truncating A to its first leaf does not stop the loop, which goes on over the
            // original list.
            twoItem.leafList = twoItem.leafList.subList(0, 1)
            // The list is sorted again after each addition so the hidden copies take their ordered
            // places.
            firstKind?.secondLevelList?.sort()
        }
    }
    for (photoFirstKind in template) {
        val secondLevelList = photoFirstKind.secondLevelList ?: continue
        for (twoKind in secondLevelList) {
            if (twoKind.leafList == null || twoKind.leafList.isEmpty()) {
                continue
            }

            // After the split, each second kind has at most one leaf, and that leaf is the one
            // marked addable.
            val myLeaf = twoKind.leafList[0]
            myLeaf.allowAdd = "1"

            val num = myLeaf.leastNum
            if (num <= 1) {
                continue
            }

            // Example: leastNum 3 gives two copies, so there are three slots in all. A leastNum of
            // 1 or less adds nothing.
            val newList = (0 until num - 1).map { myLeaf.copy() }
            twoKind.leafList.addAll(newList)
        }
    }

    return template
}

/**
 * 找到父类
 */
internal fun findParentKind(
    secondKind: PhotoSecondKind, mTemplate: List<PhotoFirstKind>
): PhotoFirstKind? {
    // Membership uses contains, so the first kind whose list holds an equal second kind is
    // returned.
    for (kind in mTemplate) {
        if (kind.secondLevelList?.contains(secondKind) == true) {
            return kind
        }
    }
    return null
}

/**
 * 按车辆、人伤、物损的顺序确定关联类型和关联id
 */
private fun resolveRelation(kind: PhotoFirstKind) {
    // The priority is car, then injury, then damage, with relation types "0", "1" and "2". When
    // all three ids are null, any existing relation fields are left as they are.
    val carId = kind.carId
    if (carId != null) {
        kind.relationType = "0"
        kind.relationId = carId
    } else {
        val injureId = kind.injureId
        if (injureId != null) {
            kind.relationType = "1"
            kind.relationId = injureId
        } else {
            val damageId = kind.damageId
            if (damageId != null) {
                kind.relationType = "2"
                kind.relationId = damageId
            }
        }
    }
}
