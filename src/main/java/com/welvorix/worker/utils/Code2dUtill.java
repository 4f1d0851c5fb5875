/*
 * Builds a QR code bitmap with ZXing: it encodes the content into a BitMatrix, copies the matrix
 * into black and white ARGB pixels, and can paint a logo scaled into the centre.
 */
package com.welvorix.worker.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具（ZXing）
 */
public class Code2dUtill {

    /**
     * 生成 width x height 的二维码图片，logo 不为空时缩放到二维码宽度的 1/5 画在正中。
     * 生成失败时返回 null。
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 高容错，中间盖上 logo 后仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 module keeps the quiet zone thin, so the code fills most of the requested
        // size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The pixels are stored row by row, so pixel (x, y) sits at index y * width + x, which
        // matches the stride passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            addLogo(bitmap, logo);
        }
        return bitmap;
    }

    private static void addLogo(Bitmap qrBitmap, Bitmap logo) {
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (logoWidth <= 0 || logoHeight <= 0) {
            return;
        }
        // The scale makes the drawn logo one fifth of the QR width, and the same factor on both
        // axes keeps its aspect ratio. For example, a 500 px code with a 200 px logo gives 500 / 5
        // / 200 = 0.5, so the logo is drawn 100 px wide.
        float scale = qrWidth / 5f / logoWidth;
        Canvas canvas = new Canvas(qrBitmap);
        canvas.save();
        // The canvas is scaled around the bitmap centre and the logo is placed centred in unscaled
        // coordinates, so it stays centred after scaling. save and restore undo the scale once the
        // logo is drawn.
        canvas.scale(scale, scale, qrWidth / 2f, qrHeight / 2f);
        canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2f, (qrHeight - logoHeight) / 2f, null);
        canvas.restore();
    }
}
