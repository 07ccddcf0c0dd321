package cn.com.pelrara.publicinspect.home;

import java.io.Serializable;

/**
 * Serializable so that it can be put into an Intent as the "city" extra.
 */
public class ChooseCityActivity$CityBo implements Serializable {
  private static final long serialVersionUID = 8925593929241330698L;
  /**
   * A static accessor for the name; it throws if bo is null.
   */
  public static String nameOf(ChooseCityActivity$CityBo bo) {
    return bo.cityName;
  }

  private String seniorCode = "";
  private String areaGrade = "";
  private String extraInfo = "";
  private String locateName = "";
  boolean hot = false;
  // 是否为索引标签
  boolean flag = false;
  private String serverAddr = "";
  private char tag = 0;

  private String cityCode;
  private String cityName;
  
  private boolean supportPI;

  public ChooseCityActivity$CityBo() {
  }

  public ChooseCityActivity$CityBo(String cityCode, String cityName) {
    this.cityCode = cityCode;
    this.cityName = cityName;
  }

  public String getCityCode() {
    return cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public String getCityName() {
    return cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getSeniorCode() {
    return seniorCode;
  }

  public void setSeniorCode(String seniorCode) {
    this.seniorCode = seniorCode;
  }

  public String getAreaGrade() {
    return areaGrade;
  }

  public void setAreaGrade(String areaGrade) {
    this.areaGrade = areaGrade;
  }

  /**
   * Sub-areas of grade 3 report their senior city's code as their locate code, and all other
   * cities report their own code.
   */
  public String getLocateCode() {
    if (areaGrade != null && areaGrade.equals("3")) {
      return seniorCode;
    } else {
      return this.cityCode;
    }
  }

  public String getLocateName() {
    return locateName;
  }

  public void setLocateName(String locateName) {
    this.locateName = locateName;
  }

  public char getTag() {
    return tag;
  }

  public void setTag(char tag) {
    this.tag = tag;
  }

  public boolean isHot() {
    return hot;
  }

  public void setHot(boolean hot) {
    this.hot = hot;
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public boolean isSupportPI() {
    return supportPI;
  }

  public void setSupportPI(boolean supportPI) {
    this.supportPI = supportPI;
  }

  public String getServerAddr() {
    return serverAddr;
  }

  public void setServerAddr(String serverAddr) {
    this.serverAddr = serverAddr;
  }

  /**
   * hashCode and equals use only cityCode, so copies, header rows (whose code is "") and located
   * entries compare equal whenever their codes match.
   */
  @Override
  public int hashCode() {
    int prime = 31;
    int result = 1;
    result = prime * result + ((cityCode == null) ? 0 : cityCode.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ChooseCityActivity$CityBo other = (ChooseCityActivity$CityBo) obj;
    if (cityCode == null) {
      if (other.cityCode != null)
        return false;
    } else if (!cityCode.equals(other.cityCode))
      return false;
    return true;
  }

}
