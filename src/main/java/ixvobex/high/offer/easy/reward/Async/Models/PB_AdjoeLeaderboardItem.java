/*
 * Gson model for one leaderboard row holding a user's id, first and last name, profile image,
 * title, points and three colour values; every field is an @Expose String with a plain getter and
 * setter, and nothing is checked or converted here.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;

public class PB_AdjoeLeaderboardItem {
  public String getBgColor() {
    return bgColor;
  }

  public String getButtonBgColor() {
    return buttonBgColor;
  }

  public String getButtonTextColor() {
    return buttonTextColor;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getPoints() {
    return points;
  }

  public String getProfileImage() {
    return profileImage;
  }

  public String getTitle() {
    return title;
  }

  public String getUserId() {
    return userId;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public void setButtonBgColor(String buttonBgColor) {
    this.buttonBgColor = buttonBgColor;
  }

  public void setButtonTextColor(String buttonTextColor) {
    this.buttonTextColor = buttonTextColor;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setPoints(String points) {
    this.points = points;
  }

  public void setProfileImage(String profileImage) {
    this.profileImage = profileImage;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * The three colour fields are kept as raw strings; turning them into colour ints is left to
   * whoever reads them, and a missing key leaves the field null.
   */
  @Expose
  private String bgColor;
  @Expose
  private String buttonBgColor;
  @Expose
  private String buttonTextColor;
  @Expose
  private String firstName;
  @Expose
  private String lastName;
  /**
   * Points arrive as a String, not a number, so a caller that sorts or adds them must parse it and
   * handle null or non-numeric text.
   */
  @Expose
  private String points;
  @Expose
  private String profileImage;
  @Expose
  private String title;
  @Expose
  private String userId;
}
