package com.garnonia.loss.presenter;

import static com.garnonia.loss.LossRun.part;
import static com.garnonia.loss.LossRun.value;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.normal.NormalLossActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code39Writer;
import com.pa.loss.R;
import com.telrirex.app.Screens;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A picture of the VIN label chosen from the gallery is read by the server, and the VIN it reads is parsed into the car model. */
@RunWith(AndroidJUnit4.class)
public class VinOcrTest {

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void theGalleryPictureOfTheLabelGivesTheVinAndItsCar() throws Exception {
        Loss.startProcess(LossRun.as(LossRun.params("LS80001"), StandardLossParams.class), null);
        NormalLossActivity activity = LossRun.open();
        BaseInfoFragment form = LossRun.form(activity);
        Uri picture = Uri.parse("content://media/external/images/media/81");
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(label("LFMAPE2C7M0123456")));

        part(form, R.id.loss_info_vin, 4).performClick();
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_choice_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        Screens.waitUntil("the VIN and its car", () -> "卡罗拉 1.2T 自动先锋版".equals(value(form, R.id.loss_info_model)));
        assertEquals("LFMAPE2C7M0123456", value(form, R.id.loss_info_vin));
        assertEquals("丰田", value(form, R.id.loss_info_brand));
    }

    /** A photo of a door pillar's VIN label: its Code 39 barcode. */
    private static byte[] label(String vin) throws Exception {
        BitMatrix bars = new Code39Writer().encode(vin, BarcodeFormat.CODE_39, 900, 240, null);
        BufferedImage image = new BufferedImage(bars.getWidth() + 80, bars.getHeight() + 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                boolean bar = x >= 40 && y >= 40 && x < bars.getWidth() + 40 && y < bars.getHeight() + 40 && bars.get(x - 40, y - 40);
                image.setRGB(x, y, bar ? 0x202020 : 0xF4F4F0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
