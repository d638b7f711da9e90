/*
 * Builds shared Glide RequestOptions once, in a static initializer, for rounded thumbnails,
 * circular images, avatars and plain images. Each set has its own placeholder or error drawable.
 */
package com.telrirex.app.utils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.survey.R;

import library.ScreenUtils;

public class ImageOptions {

	public static RequestOptions roundedPlaceholderOptions;
	public static RequestOptions circleOptions;
	public static RequestOptions avatarOptions;
	public static RequestOptions normalOptions;

	static {
		//设置缩略图裁剪方式和圆角
		int imageRoundedRadius = ScreenUtils.dp2px(5);
		roundedPlaceholderOptions = new RequestOptions();
		// The crop-and-round transform is added only if 5dp converts to a positive pixel count.
		// The placeholder is applied in either case.
		if (imageRoundedRadius > 0) {
			roundedPlaceholderOptions = roundedPlaceholderOptions.transforms(new CenterCrop(), new RoundedCorners(imageRoundedRadius));
		}
		roundedPlaceholderOptions = roundedPlaceholderOptions.placeholder(R.drawable.placeholder);

		//圆形裁剪
		circleOptions = new RequestOptions().circleCrop().error(R.drawable.default_round_image);

		//头像
		avatarOptions = new RequestOptions().circleCrop().placeholder(R.drawable.me_pic_avatar).error(R.drawable.me_pic_avatar);
		normalOptions = new RequestOptions().placeholder(R.drawable.placeholder_normal).error(R.drawable.placeholder_normal);
	}
}
