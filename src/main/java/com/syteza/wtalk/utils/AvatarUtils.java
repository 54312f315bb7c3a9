/*
 * Loads avatar and other images through the shared Picasso instance from PicassoSupplier, and
 * derives initials from names. Most loaders go through createRequest, which applies an oval crop
 * with a 1dp border unless another Transformation is given, and sets a placeholder unless the
 * resource is -1. ImageView loaders call fit(), and the square Target loader calls resize. An
 * empty URL (or a blank one, for the ImageView overload with an explicit placeholder) or a null
 * view or target skips the request. Only that explicit-placeholder overload then shows something:
 * the placeholder, or a transparent color when the placeholder is 0.
 */
package com.syteza.wtalk.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.R;
import com.syteza.wtalk.picasso.PicassoSupplier;
import com.syteza.wtalk.ui.avatar.WtalkAvatarView;

import org.apache.commons.lang3.StringUtils;

public final class AvatarUtils {

  private static final Transformation ROUNDED_AVATAR_TRANSFORM_WITH_BORDER =
    new RoundedTransformationBuilder()
      .borderWidthDp(1)
      .borderColor(Color.parseColor("#22000000"))
      .oval(true)
      .build();

  private static final Predicate<String> IS_NOT_EMPTY = new Predicate<String>() {
    @Override
    public boolean apply(String input) {
      return StringUtils.isNotBlank(input);
    }
  };

  private static final Function<String, String> GET_INITIALS = new Function<String, String>() {
    @Override
    public String apply(String input) {
      // extractInitials filters out blank tokens first, so in that path this always returns the
      // first character of the token.
      return StringUtils.isNotBlank(input) ? input.substring(0, 1) : (String) Reaction.stub("empty string");
    }
  };

  private AvatarUtils() {
  }

  public static void loadAvatar(String avatarUrl, String fullName, WtalkAvatarView avatarView, int placeholderRes) {
    // The name is set whether or not an image is loaded.
    avatarView.setName(fullName);
    loadAvatar(avatarUrl, avatarView.getAvatarView(), placeholderRes);
  }

  public static void loadAvatar(String avatarUrl, WtalkAvatarView avatarView, int placeholderRes) {
    loadAvatar(avatarUrl, avatarView.getAvatarView(), placeholderRes);
  }

  public static void loadAvatar(String avatarUrl, ImageView avatarView, int placeholderRes) {
    if (StringUtils.isBlank(avatarUrl) || avatarView == null) {
      if (avatarView != null) {
        avatarView.setImageResource(placeholderRes == 0 ? android.R.color.transparent : placeholderRes);
      }
    } else {
      // placeholderRes goes to createRequest unchanged, so only -1 omits the placeholder here.
      createRequest(avatarUrl, placeholderRes, null)
        .fit()
        .into(avatarView);
    }
  }

  public static void loadAvatar(String avatarUrl, ImageView avatarView) {
    if (!TextUtils.isEmpty(avatarUrl) && avatarView != null) {

      // Always the oval_blue drawable here, unlike the overloads that take a placeholder.
      int placeholderRes = getPlaceholderRes();

      createRequest(avatarUrl, placeholderRes, null)
        .fit()
        .into(avatarView);

    }
  }

  public static void loadAvatar(String avatarUrl, Target target) {
    loadAvatar(avatarUrl, target, null);
  }

  public static void loadAvatar(String avatarUrl, Target target, Transformation transformation) {
    if (!TextUtils.isEmpty(avatarUrl) && target != null) {
      int placeholderRes = getPlaceholderRes();
      createRequest(avatarUrl, placeholderRes, transformation)
        .into(target);
    }
  }


  public static void loadAvatar(String avatarUrl, Target target, int sideSize) {
    if (!TextUtils.isEmpty(avatarUrl) && target != null) {

      int placeholderRes = getPlaceholderRes();

      // Resizes to a square of sideSize pixels, because a Target has no view size for fit() to
      // use.
      createRequest(avatarUrl, placeholderRes, null)
        .resize(sideSize, sideSize)
        .into(target);

    }
  }

  public static void loadImage(String avatarUrl, ImageView target, Transformation overrideTransformation) {
    if (!TextUtils.isEmpty(avatarUrl) && target != null) {
      // Base request only, with no rounded border and no placeholder unless a transformation is
      // passed.
      RequestCreator requestCreator = createBaseRequest(avatarUrl);
      if (overrideTransformation != null) {
        requestCreator.transform(overrideTransformation);
      }
      requestCreator.into(target);
    }
  }

  private static RequestCreator createBaseRequest(String avatarUrl) {
    return PicassoSupplier.getPicasso()
      .load(avatarUrl);
  }

  public static RequestCreator createRequest(String avatarUrl) {
    // -1 skips the placeholder but keeps the default rounded border.
    return createRequest(avatarUrl, -1, null);
  }

  public static RequestCreator createRequest(String avatarUrl, int placeholderRes, Transformation transformation) {
    RequestCreator requestCreator = createBaseRequest(avatarUrl);
    requestCreator.transform(transformation == null ? ROUNDED_AVATAR_TRANSFORM_WITH_BORDER : transformation);

    if (placeholderRes != -1) {
      requestCreator.placeholder(placeholderRes);
    }

    return requestCreator;
  }

  private static int getPlaceholderRes() {
    return R.drawable.oval_blue;
  }

  public static String extractInitials(String fullName) {
    String result;
    if (fullName == null) {
      result = "";
    } else {
      String[] split = fullName.split(" ");
      // Splitting on single spaces leaves empty tokens between repeated spaces, and these are
      // dropped before the first characters are taken. Example: "Ada  Lovelace" gives ["Ada", "",
      // "Lovelace"], then ["A", "L"], so "AL". Likewise "a b c" gives "ab", with case kept.
      ImmutableList<String> firstNames = ImmutableList.copyOf(Iterables.transform(Iterables.filter(ImmutableList.copyOf(split), IS_NOT_EMPTY), GET_INITIALS));
      if (firstNames.isEmpty()) {
        result = "";
      } else if (firstNames.size() == 1) {
        result = firstNames.get(0);
      } else {
        result = firstNames.get(0) + firstNames.get(1);
      }
    }
    return result;
  }
}
