// Stand-in for the app's server: the pictures of its data (products, banners, categories, posts...).
// Any path on an image host is answered with a plain placeholder PNG of one colour and size a kind,
// the kind being the path's first folder ("/p/1001.png" is a product picture), as data.json's
// "images" gives them.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class ImageApi {

    private final JSONObject kinds;
    private final Map<String, byte[]> pngs = new HashMap<>();

    ImageApi(Store store) {
        kinds = store.data.getJSONObject("images");
    }

    /** The PNG of the picture's kind; a kind data.json doesn't name is "other". */
    synchronized byte[] png(String path) {
        String[] parts = path.split("/");
        String kind = parts.length > 2 && kinds.containsKey(parts[1]) ? parts[1] : "other";
        return pngs.computeIfAbsent(kind, k -> draw(kinds.getJSONObject(k)));
    }

    private static byte[] draw(JSONObject kind) {
        BufferedImage image = new BufferedImage(kind.getIntValue("width"), kind.getIntValue("height"), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(kind.getString("color")));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
