/*
 * Wraps the Play Billing client in a shared instance that buys subscriptions and one-time
 * products, checks offers and caches owned purchases. Each entry point creates the client if there
 * is none, connects, queries product details and either launches a purchase flow or fills cached
 * purchase lists. Purchase results come back through onPurchasesUpdated, which uses the isINAPP
 * flag set by the four-argument initBuillingUtil to choose between reporting them directly and
 * acknowledging them first. Outcomes reach one shared mListener as TAG_ codes, so every callback
 * goes to whichever listener is current when it fires.
 */
package com.ixnoria.vivaone.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.common.collect.ImmutableList;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.PurchaseRequest;

import java.util.ArrayList;
import java.util.List;

public class BillingUtil implements PurchasesUpdatedListener {
  public static final String TAG_ERROR = "ERROR";
  public static final String TAG_OTHER = "OTHER";
  public static final String TAG_SUCCESS = "SUCCESS";
  public static final String TAG_CANCEL = "CANCELED";
  public static final String TAG_CONNECTFAILED = "CONNECTFAILED";
  public static final String TAG_NOTQUERY = "NOTQUERY";
  public static final String TAG_CONSUMED_SUCCESS = "CONSUMED";
  /**
   * Built by whichever entry point runs first and reused afterwards, except by initBilling, which
   * always replaces it; the query methods that do not connect need it to exist and be connected
   * already.
   */
  private BillingClient mClient;
  private static BillingUtil mBillingUtil;
  /**
   * Shared by all flows; replaced by setListener and by non-null listener arguments of
   * queryPurchase and the four-argument initBuillingUtil. The three-argument initBuillingUtil does
   * not store its listener argument.
   */
  private BillingListener mListener;
  private final boolean isTest = false;
  /**
   * Set only by the four-argument initBuillingUtil and returned as the third response argument for
   * direct successes and consumptions.
   */
  private String sub_id;
  /**
   * Set to true before a one-time purchase connects, and cleared by the next onPurchasesUpdated
   * call whatever that call brings.
   */
  private boolean isINAPP = false;
  /**
   * Both caches are replaced whenever their query returns and stay null until the first query
   * completes.
   */
  private List<Purchase> subscriptionList;
  private List<Purchase> purchaseList;

  /**
   * Created on the first call; every caller after that shares the same instance and its state.
   */
  public static BillingUtil getInstance() {
    if (mBillingUtil == null) {
      mBillingUtil = new BillingUtil();
    }
    return mBillingUtil;
  }

  public void setListener(BillingListener listener) {
    mListener = listener;
  }


  /**
   * An empty subs_id only refreshes both purchase caches once connected; any other id queries that
   * subscription and launches its purchase flow. subs_id must not be null, and content must be an
   * Activity for the purchase path.
   */
  public void initBuillingUtil(String subs_id, Context content,
                               BillingListener listener) {
    if (mClient == null) {
      mClient = BillingClient.newBuilder(content).setListener(this).
        enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().build();
    }
    mClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (subs_id.equals("")) {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // No listener is passed, so this only refills subscriptionList.
            getSubscriptionList(null);
            getPurchaseList();
          }
        } else {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(subs_id)
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build()))
                            .build();
            mClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                      @Override
                      public void onProductDetailsResponse(
                              BillingResult billingResult,
                              QueryProductDetailsResult productDetailsList) {
                        // An unknown or unavailable product id yields an empty list and a NOTQUERY
                        // response.
                        if (!productDetailsList.getProductDetailsList().isEmpty()) {
                          ImmutableList productDetailsParamsList =
                                  ImmutableList.of(
                                          BillingFlowParams.ProductDetailsParams.newBuilder()
                                                  .setProductDetails(productDetailsList.getProductDetailsList().get(0))
                                                  .setOfferToken(productDetailsList.getProductDetailsList().get(0).getSubscriptionOfferDetails().get(0).getOfferToken())
                                                  .build()
                                  );

                          BillingFlowParams billingFlowParams =
                                  BillingFlowParams.newBuilder()
                                          .setProductDetailsParamsList(productDetailsParamsList)
                                          .build();
                          mClient.launchBillingFlow((Activity) content, billingFlowParams);
                        } else {
                          mListener.response(TAG_NOTQUERY, null, null);
                        }
                      }
                    });

          } else {
            // Only the purchase path reports a failed connection; with an empty id a failed setup
            // reports nothing.
            mListener.response(TAG_CONNECTFAILED, null, null);
          }
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        // A disconnect here only shows a toast; the listener is not told.
        ToastUtils.showShort(MyApplication.sContext.getString(R.string.purchase_connectfailed));
      }
    });

  }

  /**
   * Tells the listener whether the subscription has an offer with this offerId that the account
   * can see, e.g. offers "intro" and "winback" with offerId "winback" give true, and an absent id
   * or unknown product gives false.
   */
  public void checkAcquisitionWithAccount(String productId, String offerId,
                                          CheckAcquisitionListener listener) {
    List<QueryProductDetailsParams.Product> prodsList = new ArrayList<>();
    prodsList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build());
    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(prodsList).build();
    mClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
      @Override
      public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> serviceList = productDetailsResult.getProductDetailsList();
        if (serviceList == null || serviceList.size() == 0) {
          listener.response(offerId, false);
          return;
        }
        String offerToken = "";
        // Scans every offer, so if ids repeat, the last match's token is the one kept.
        for (int i = 0; i < serviceList.get(0).getSubscriptionOfferDetails().size(); i++) {
          if (offerId.equals(serviceList.get(0).getSubscriptionOfferDetails().get(i).getOfferId())) {
            offerToken = serviceList.get(0).getSubscriptionOfferDetails().get(i).getOfferToken();
          }
        }
        if (TextUtils.isEmpty(offerToken)) {
          listener.response(offerId, false);
        } else {
          listener.response(offerId, true);
        }
      }
    });
  }

  /**
   * Finds the offer with offerId on the subscription and launches checkout with that offer's
   * token; a missing product or offer reports NOTQUERY and launches nothing. context must be an
   * Activity.
   */
  public void winbackPayment(Context context, String productId, String offerId) {
    List<QueryProductDetailsParams.Product> prodsList = new ArrayList<>();
    prodsList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build());
    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(prodsList).build();
    mClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
      @Override
      public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {

          List<ProductDetails> serviceList = productDetailsResult.getProductDetailsList();
          if (serviceList == null || serviceList.size() == 0) {
            mListener.response(TAG_NOTQUERY, null, null);
            return;
          }
          BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
          builder.setProductDetails(serviceList.get(0));
          String offerToken = "";
          for (int i = 0; i < serviceList.get(0).getSubscriptionOfferDetails().size(); i++) {
            if (offerId.equals(serviceList.get(0).getSubscriptionOfferDetails().get(i).getOfferId())) {
              offerToken = serviceList.get(0).getSubscriptionOfferDetails().get(i).getOfferToken();
            }

          }
          if (TextUtils.isEmpty(offerToken)) {
            mListener.response(TAG_NOTQUERY, null, null);
            return;
          }
          builder.setOfferToken(offerToken);
          BillingFlowParams.ProductDetailsParams productDetailsParams = builder.build();
          List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
          productDetailsParamsList.add(productDetailsParams);
          // Start the checkout process
          BillingFlowParams paramsForSkuDetails = BillingFlowParams.newBuilder()
                  .setProductDetailsParamsList(productDetailsParamsList)
                  .build();
          mClient.launchBillingFlow((Activity) context, paramsForSkuDetails);
      }
    });
  }

  /**
   * Saves the currency code from the first product's first offer's first pricing phase under
   * "locale", e.g. "EUR" when that phase is priced in euros; an empty result leaves the stored
   * value unchanged.
   */
  public void getStoreLocale(List<String> skuList) {
    SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.ProductType.SUBS);
    List<QueryProductDetailsParams.Product> products = new ArrayList<>();
    for (String skuId : skuList) {
      products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuId).setProductType(BillingClient.ProductType.SUBS).build());
    }
    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
    mClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
      @Override
      public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        List<ProductDetails> serviceList = productDetailsList.getProductDetailsList();
        if (serviceList != null && serviceList.size() != 0) {
          ProductDetails.PricingPhase pricingPhase = serviceList.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
          SPUtils.put("locale", pricingPhase.getPriceCurrencyCode());
        }
      }
    });
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    // True only after the four-argument initBuillingUtil, so one-time purchases skip
    // acknowledgement here.
    if (isINAPP) {
      // The flag holds for this one update, whatever it brings, so later updates take the
      // acknowledgement path.
      isINAPP = false;
      // Nothing is acknowledged or consumed in this branch; the purchase is passed on as is.
      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
        for (Purchase purchase : list) {
          // Every purchase in the update is reported with sub_id.
          mListener.response(TAG_SUCCESS, purchase, sub_id);
        }
      } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
        // 已拥有，不回调
      } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        if (mListener == null) {
          return;
        }
        mListener.response(TAG_CANCEL, null, null);
      } else {
        if (mListener == null) {
          return;
        }
        mListener.response(TAG_ERROR, null, null);
      }
    } else {
      // Each purchase is acknowledged, not consumed. On this path ITEM_ALREADY_OWNED has no branch
      // of its own and is reported as ERROR.
      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
        for (Purchase purchase : list) {
          handlePurchase(purchase, false);
        }
      } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        if (mListener == null) {
          return;
        }
        mListener.response(TAG_CANCEL, null, null);
      } else {
        if (mListener == null) {
          return;
        }
        mListener.response(TAG_ERROR, null, null);
      }
    }
  }

  /**
   * Consumes by the request's token; CONSUMED is reported with a null purchase and the current
   * sub_id whatever result code the consume returns.
   */
  public void handlePurchase(PurchaseRequest request) {
    ConsumeParams consumeParams =
      ConsumeParams.newBuilder()
        .setPurchaseToken(request.getPurchaseToken())
        .build();

    ConsumeResponseListener listener = new ConsumeResponseListener() {
      @Override
      public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (mListener != null) {
          mListener.response(TAG_CONSUMED_SUCCESS, null, sub_id);
        }
      }
    };
    mClient.consumeAsync(consumeParams, listener);
  }

  /**
   * Only PURCHASED purchases are handled; a pending one is skipped with no callback. isconsume
   * chooses consuming (repurchasable) over acknowledging.
   */
  public void handlePurchase(Purchase purchase, boolean isconsume) {
    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
      if (isconsume) {
        ConsumeParams consumeParams =
          ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
          @Override
          public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            // Reported whatever result code the consume returns.
            if (mListener != null) {
              mListener.response(TAG_CONSUMED_SUCCESS, purchase, sub_id);
            }
          }
        };
        mClient.consumeAsync(consumeParams, listener);
      } else {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
          AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
          @Override
          public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
              if (mListener != null) {
                //订阅
                mListener.response(TAG_SUCCESS, purchase, purchase.getSkus().size() != 0 ?
                  purchase.getSkus().get(0) : "");
              }
            } else {
              if (mListener != null) {
                // A failed acknowledgement is reported as OTHER with no purchase attached.
                mListener.response(TAG_OTHER, null, null);
              }
            }
          }
        };
        mClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
      }
    }
  }

  /**
   * Acts only when no client exists yet: it connects with an empty id so both caches are filled.
   * With an existing client it does nothing.
   */
  public void queryPurchase(final Context context) {
    if (mClient == null) {
      initBuillingUtil("", context, null);
    }
  }

  /**
   * Connects, looks up the given subscription ids and reports back only those the store returns.
   * The caller's list is rewritten in place, so it must be mutable, e.g. ["a","b","c"] where only
   * a and c exist becomes ["a","c"].
   */
  public void queryPurchase(List<String> subs_id_list, Context context, BillingListener mBillingListener) {
    if (mClient == null) {
      mClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().build();
    }
    if (mBillingListener != null) {
      mListener = mBillingListener;
    }
    mClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        // A null or empty list, a failed setup or an empty result all report null.
        if (subs_id_list != null && subs_id_list.size() > 0) {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SkuDetailsParams.newBuilder().setSkusList(subs_id_list).setType(BillingClient.ProductType.SUBS);
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String subId : subs_id_list) {
              products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(subId).setProductType(BillingClient.ProductType.SUBS).build());
            }
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            mClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
              @Override
              public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
                List<ProductDetails> serviceList = productDetailsList.getProductDetailsList();
                if (serviceList == null || serviceList.size() == 0) {
                  mListener.responseListSubId(null);
                  return;
                }
                // Cleared and refilled in place, so the list passed to the listener is the
                // caller's own object.
                subs_id_list.clear();
                for (ProductDetails productDetails : serviceList) {
                  subs_id_list.add(productDetails.getProductId());
                }
                mListener.responseListSubId(subs_id_list);

              }
            });
          } else {
            mListener.responseListSubId(null);
          }
        } else {
          mListener.responseListSubId(null);
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        // A disconnect also reports null, so the listener may be called after a result has already
        // arrived.
        mListener.responseListSubId(null);
      }
    });
  }


  /**
   * Overwrites subscriptionList with the owned subscriptions and forwards them to the listener
   * when there is one; mClient must already exist.
   */
  public void getSubscriptionList(BillingQueryListener listener) {
    mClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
      @Override
      public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        BillingUtil.this.subscriptionList = list;
        if (listener != null) {
          listener.getQueryData(list);
        }

      }
    });
  }

  /**
   * Same as getSubscriptionList for one-time products, with no callback.
   */
  public void getPurchaseList() {
    mClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
      @Override
      public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        BillingUtil.this.purchaseList = list;
      }
    });
  }


  /**
   * Returns the last cached subscription result, null before any query completes.
   */
  public List<Purchase> queryPurchase() {
    return subscriptionList;
  }

  public List<Purchase> queryPurchases() {
    return purchaseList;
  }

  /**
   * Starts a one-time product purchase. sub_id and isINAPP are set before connecting so that
   * onPurchasesUpdated reports the result directly. An empty subs_id connects and does nothing
   * more, but isINAPP stays true until the next purchase update. content must be an Activity.
   */
  public void initBuillingUtil(String subs_id, Context content,
                               BillingListener mBillingListener, String from) {
    this.sub_id = subs_id;
    this.isINAPP = true;
    if (mClient == null) {
      mClient = BillingClient.newBuilder(content).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().build();
    }
    if (mBillingListener != null) {
      mListener = mBillingListener;
    }
    mClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (subs_id.equals("")) {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          }
        } else {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(subs_id)
                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                    .build()))
                            .build();
            mClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                      @Override
                      public void onProductDetailsResponse(BillingResult billingResult,
                                                           QueryProductDetailsResult productDetailsList) {
                        // An empty result reports NOTQUERY; otherwise only the first product is
                        // bought.
                        if (!productDetailsList.getProductDetailsList().isEmpty()) {
                          ProductDetails productDetails =
                                  productDetailsList.getProductDetailsList().get(0);

                          ImmutableList productDetailsParamsList =
                                  ImmutableList.of(
                                          BillingFlowParams.ProductDetailsParams.newBuilder()
                                                  .setProductDetails(productDetails)
                                                  .setOfferToken(productDetails.getOneTimePurchaseOfferDetails().getOfferToken())
                                                  .build()
                                  );

                          BillingFlowParams billingFlowParams =
                                  BillingFlowParams.newBuilder()
                                          .setProductDetailsParamsList(productDetailsParamsList)
                                          .build();
                          mClient.launchBillingFlow((Activity) content, billingFlowParams);
                        } else {
                          mListener.response(TAG_NOTQUERY, null, null);
                        }
                      }
                    });

          } else {
            mListener.response(TAG_CONNECTFAILED, null, null);
          }
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        // Unlike the three-argument form, a disconnect here is reported as CONNECTFAILED when a
        // listener is set.
        if (mListener != null) {
          mListener.response(TAG_CONNECTFAILED, null, null);
        }
      }
    });

  }

  /**
   * Receives owned subscriptions, or null when setup fails.
   */
  public interface BillingQueryListener {
    void getQueryData(List<Purchase> list);

  }

  /**
   * Always builds a new client, replacing any existing one, then gives the listener the owned
   * subscriptions, or null if setup fails. The listener must not be null on the failure path.
   */
  public void initBilling(Context context, BillingQueryListener listener) {
    mClient = BillingClient.newBuilder(context).setListener(this).
            enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().build();
    mClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          getSubscriptionList(listener);
        } else {
          listener.getQueryData(null);
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
      }
    });
  }

  /**
   * response takes a TAG_ code, the purchase when there is one, and sub_id or the first SKU;
   * responseListSubId takes the available ids, or null when none could be found.
   */
  public interface BillingListener {
    void response(String response, Purchase purchase, String from);

    void responseListSubId(List<String> response);
  }

  /**
   * Receives the offer id that was checked and whether a token was found for it.
   */
  public interface CheckAcquisitionListener {
    void response(String response, boolean flag);
  }
}
