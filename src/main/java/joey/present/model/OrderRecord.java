/*
 * Mutable record of a trading entry, mostly as text, with a getter and setter for most fields.
 * Setters store values as given, with no parsing, checking or cross-field logic. Fields that look
 * alike, such as nowPrice and currentPrice or volume and quantity, are kept apart and must each be
 * set on their own. All String fields start null, and the two float profit fields start at 0.
 */
package joey.present.model;

/**
 * A position, order or trade of a trading account, as the trade screens show it.
 */
public class OrderRecord {

	/**
	 * Identifiers are kept as strings, so leading zeros and non-digit characters survive
	 * unchanged.
	 */
	private String orderId;
	private String holdId;
	private String dealNo;
	private String tradeNo;
	private String name;
	/**
	 * code, symbol, productCode, commodityId and commodityCode are separate fields; setting one
	 * leaves the others as they were.
	 */
	private String code;
	private String symbol;
	private String productCode;
	private String commodityId;
	private String commodityCode;
	/**
	 * Multiplier and size values are text; any arithmetic needs the caller to parse them first.
	 */
	private String multiplier;
	private String contractSize;
	private String lotSize;
	private String unitSize;
	private String type;
	/**
	 * The four direction fields are independent; none is derived from another here.
	 */
	private String direction;
	private String side;
	private String buySell;
	private String directionText;
	/**
	 * time and orderTime are independent strings, and no format is enforced on either.
	 */
	private String time;
	private String orderTime;
	/**
	 * Take-profit and stop-loss each have two fields that this class never links. Setting
	 * stopProfit does not change takeProfitValue, and the same holds for the stop-loss pair.
	 */
	private String takeProfitValue;
	private String stopProfit;
	private String stopLossValue;
	private String stopLoss;
	/**
	 * The seven price fields, priceRate included, are independent text values.
	 */
	private String nowPrice;
	private String currentPrice;
	private String openPrice;
	private String holdPrice;
	private String entrustPrice;
	private String price;
	private String priceRate;
	/**
	 * volume and quantity are kept apart, so a screen that reads one sees nothing set through the
	 * other.
	 */
	private String volume;
	private String quantity;
	private String margin;
	private String commission;
	private String status;
	/**
	 * Floats default to 0.0, so a record never given a profit reads as exactly zero, the same as
	 * one set to zero.
	 */
	private float profit;
	private float profitLoss;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setHoldId(String holdId) {
		this.holdId = holdId;
	}

	public String getDealNo() {
		return dealNo;
	}

	public void setDealNo(String dealNo) {
		this.dealNo = dealNo;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public String getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(String multiplier) {
		this.multiplier = multiplier;
	}

	public String getContractSize() {
		return contractSize;
	}

	public void setContractSize(String contractSize) {
		this.contractSize = contractSize;
	}

	public String getLotSize() {
		return lotSize;
	}

	public void setLotSize(String lotSize) {
		this.lotSize = lotSize;
	}

	public void setUnitSize(String unitSize) {
		this.unitSize = unitSize;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getSide() {
		return side;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public String getBuySell() {
		return buySell;
	}

	public void setBuySell(String buySell) {
		this.buySell = buySell;
	}

	public String getDirectionText() {
		return directionText;
	}

	public void setDirectionText(String directionText) {
		this.directionText = directionText;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getTakeProfitValue() {
		return takeProfitValue;
	}

	public void setTakeProfitValue(String takeProfitValue) {
		this.takeProfitValue = takeProfitValue;
	}

	public String getStopProfit() {
		return stopProfit;
	}

	public void setStopProfit(String stopProfit) {
		this.stopProfit = stopProfit;
	}

	public String getStopLossValue() {
		return stopLossValue;
	}

	public void setStopLossValue(String stopLossValue) {
		this.stopLossValue = stopLossValue;
	}

	public String getStopLoss() {
		return stopLoss;
	}

	public void setStopLoss(String stopLoss) {
		this.stopLoss = stopLoss;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(String openPrice) {
		this.openPrice = openPrice;
	}

	public String getHoldPrice() {
		return holdPrice;
	}

	public void setHoldPrice(String holdPrice) {
		this.holdPrice = holdPrice;
	}

	public String getEntrustPrice() {
		return entrustPrice;
	}

	public void setEntrustPrice(String entrustPrice) {
		this.entrustPrice = entrustPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPriceRate(String priceRate) {
		this.priceRate = priceRate;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public float getProfit() {
		return profit;
	}

	/**
	 * Any float, including negative values, NaN and infinities, is stored unchecked.
	 */
	public void setProfit(float profit) {
		this.profit = profit;
	}

	public float getProfitLoss() {
		return profitLoss;
	}

	/**
	 * Independent of profit; setting one does not update the other.
	 */
	public void setProfitLoss(float profitLoss) {
		this.profitLoss = profitLoss;
	}

}
