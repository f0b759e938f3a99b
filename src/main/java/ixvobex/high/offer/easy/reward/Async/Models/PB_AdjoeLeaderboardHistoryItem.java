/*
 * Gson model for one leaderboard history entry: an id, a declaration date string and a list of
 * PB_AdjoeLeaderboardItem rows, read and replaced through plain getters and setters.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PB_AdjoeLeaderboardHistoryItem {
  public List<PB_AdjoeLeaderboardItem> getData() {
    return data;
  }

  public String getDeclarationDate() {
    return declarationDate;
  }

  public String getId() {
    return id;
  }

  public void setData(List<PB_AdjoeLeaderboardItem> data) {
    this.data = data;
  }

  public void setDeclarationDate(String declarationDate) {
    this.declarationDate = declarationDate;
  }

  public void setId(String id) {
    this.id = id;
  }

  @SerializedName("data")
  private List<PB_AdjoeLeaderboardItem> data = null;
  @Expose
  private String declarationDate;
  @Expose
  private String id;
}
