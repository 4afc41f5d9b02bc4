/*
 * AgentManager is a process-wide singleton that loads social agents by class name and relays
 * activity lifecycle events and game requests to them. init must run first, and activityOnCreate
 * triggers it: it fetches a config string, takes a class name from each XML entry, and creates
 * each class that implements LifecycleListener. An agent joins agents only when its loadConfig
 * runs the completion Runnable. Requests look up an agent by integer type through getAgent,
 * usually inside AsyncRunner.helper. Results return through a caller's ConfigListener or as a
 * string map sent to Unity as JSON by deliver. A separate appid channel holds ResultCallbacks
 * until setWxAppid supplies a value.
 */
package com.fp.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;
import com.xq.plugin.LifecycleListener;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.internal.internal.common.common.StringDecoder;
import sdk.internal.internal.common.common.StringDecoder3;
import sdk.module.internal.common.util.AsyncRunner;
import sdk.module.internal.common.util.ConfigReader;
import sdk.module.internal.common.util.Logger;
import sdk.module.internal.internal.common.ModuleContext;
import sdk.module.internal.internal.startup.AdMediator;
import sdk.module.startup.ConfigListener;
import sdk.module.startup.ModuleRegistry;
import sdk.module.startup.ResultCallback;

public class AgentManager {

	/**
	 * Created lazily by getInstance and then reused for every later call.
	 */
	private static AgentManager instance = null;

	/**
	 * Holds the agent class names that loadConfig collects and init registers; being static, it is
	 * shared by every instance.
	 */
	private static final java.util.List<String> configValues;

	/**
	 * Callbacks waiting for a non-empty wxAppid; the list is created by the first
	 * registerWxConfigCallback call, and notifyWxCallbacks removes each callback after calling it.
	 */
	private CopyOnWriteArrayList<ResultCallback> wxConfigCallbacks;

	/**
	 * Contains only agents whose loadConfig callback has run; every lifecycle method and getAgent
	 * walks it in the order agents finished loading.
	 */
	private List<LifecycleListener> agents = new java.util.ArrayList<LifecycleListener>();
	/**
	 * Guards init so the config load and agent registration happen at most once, even if a later
	 * step fails.
	 */
	private boolean inited = false;
	/**
	 * Volatile so a value written by setWxAppid on one thread is visible to
	 * registerWxConfigCallback on another.
	 */
	private volatile String wxAppid;

	/**
	 * The type that getDefaultAgent looks up; it is 0 until init sets it to 1, or to 2 through 4
	 * from the asset.
	 */
	private int defaultType = 0;

	static {
		configValues = new java.util.ArrayList<String>() {
		};
	}

	public static AgentManager getInstance() {
		if (instance == null) {
			instance = new AgentManager();
		}

		return instance;
	}

	/**
	 * Each activity method below forwards its event to every agent currently in the list; an agent
	 * registered later does not receive earlier events.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		for (LifecycleListener listener : agents) {
			listener.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnConfigurationChanged(Activity activity,
			Configuration newConfig) {
		for (LifecycleListener listener : agents) {
			listener.onActivityConfigurationChanged(activity, newConfig);
		}
	}

	public void activityOnCreate(Activity activity) {
		// init comes first so agents can exist before onActivityPreCreate. An agent whose
		// loadConfig callback has not yet run is not in the list and misses this call.
		init();
		for (LifecycleListener listener : agents) {
			listener.onActivityPreCreate(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (LifecycleListener listener : agents) {
			listener.onActivityDestroyed(activity);
		}
	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		for (LifecycleListener listener : agents) {
			listener.onActivityNewIntent(activity, intent);
		}
	}

	public void activityOnPause(Activity activity) {
		for (LifecycleListener listener : agents) {
			listener.onActivityPause(activity);
		}
	}

	public void activityOnRestart(Activity activity) {
		for (LifecycleListener listener : agents) {
			listener.onActivityStop(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (LifecycleListener listener : agents) {
			listener.onActivityResumed(activity);
		}
	}

	public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
		for (LifecycleListener listener : agents) {
			listener.onActivityCreated(activity, outState);
		}
	}

	public void activityOnStop(Activity activity) {
		for (LifecycleListener listener : agents) {
			listener.onActivityStop(activity);
		}
	}

	public void activityonStart(Activity activity) {
		for (LifecycleListener listener : agents) {
			listener.onActivityStart(activity);
		}
	}

	public LifecycleListener getDefaultAgent() {
		return getAgent(defaultType);
	}

	/**
	 * Linear search in which the first match wins, so with duplicate types the earlier-registered
	 * agent is returned; null means no match, and every caller checks for it.
	 */
	public LifecycleListener getAgent(int type) {
		for (LifecycleListener listener : agents) {
			if (listener.getType() == type) {
				return listener;
			}
		}
		return null;
	}

	public void init() {
		synchronized (this) {
			// The flag is set before any work, so an exception from loadConfig leaves inited true
			// and init will not retry.
			if (!this.inited) {
				this.inited = true;

				this.loadConfig(
						ModuleContext.equalsKey().getContext());

				for (String name : configValues) {
					this.registerAgent(name);
				}

				// Stays 1 when the asset is missing, unreadable, lacks the element, or holds text
				// matching none of the four strings.
				this.defaultType = 1;

				try {
					InputStream is = ModuleContext.equalsKey().getContext().getAssets()
							.open(StringDecoder.decode(new byte[] {}, 16));
					Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.parse(is);
					Element root = doc.getDocumentElement();
					if (null != root) {
						// Only the first element with this tag is read. Its text is compared
						// case-insensitively, so text equal to the second string in another case
						// still yields defaultType 2.
						Element item = (Element) root.getElementsByTagName(StringDecoder3.decode(new byte[] {}, 67)).item(0);
						if (null != item) {
							String defaultInterface = item.getTextContent();
							if (defaultInterface.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 167))) {
								this.defaultType = 1;
							} else if (defaultInterface.equalsIgnoreCase(StringDecoder3.decode(new byte[] {}, 95))) {
								this.defaultType = 2;
							} else if (defaultInterface.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 71))) {
								this.defaultType = 3;
							} else if (defaultInterface.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 209))) {
								this.defaultType = 4;
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Clears configValues, reads a config string, and lets ConfigReader turn it into a list of XML
	 * documents. The text of the first matching element in each document is then appended. A null
	 * context returns before the list is cleared.
	 */
	private void loadConfig(Context context) {
		Logger.log(StringDecoder3.decode(new byte[] {}, 123), StringDecoder.decode(new byte[] {}, 56));
		if (context == null)
			return;
		configValues.clear();

		try {
			String configStr = AdMediator.timer().get(
					StringDecoder.decode(new byte[] {},
							196));

			Logger.log(StringDecoder3.decode(new byte[] {}, 174), StringDecoder.decode(new byte[] {}, 19)
					+ configStr);
			List<String> configs = ConfigReader.read(context, configStr);
			Logger.log(StringDecoder3.decode(new byte[] {}, 239), StringDecoder.decode(new byte[] {}, 106)
					+ configs);
			// A null or empty list returns early and leaves configValues empty, so init registers
			// no agents.
			if (configs != null && configs.size() != 0) {
				for (String tt : configs) {
					DocumentBuilder builder = DocumentBuilderFactory.newInstance()
							.newDocumentBuilder();
					// getBytes uses the platform default charset to encode each document before
					// parsing.
					Document doc = builder.parse(new ByteArrayInputStream(tt.getBytes()));
					Element root = doc.getDocumentElement();
					if (null != root) {
						Logger.log(StringDecoder.decode(new byte[] {}, 45), StringDecoder.decode(new byte[] {}, 101));
						Element item = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[] {}, 111)).item(0);
						// Documents without the element are skipped, so three documents with one
						// lacking it give two class names.
						if (null != item) {
							configValues.add(item.getTextContent());
							Logger.log(StringDecoder.decode(new byte[] {}, 237), StringDecoder.decode(new byte[] {}, 12) + item.getTextContent());
						}
					}
				}

			} else {
				Logger.log(StringDecoder.decode(new byte[] {}, 74), StringDecoder.decode(new byte[] {}, 230));
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// only unexpected failures are logged here before being rethrown
			Logger.log(StringDecoder.decode(new byte[] {}, 97), StringDecoder.decode(new byte[] {}, 97));
			throw e;
		}

		Logger.log(StringDecoder3.decode(new byte[] {}, 245), StringDecoder.decode(new byte[] {}, 236));
	}

	/**
	 * Loads the class with the same ClassLoader as AgentManager and ignores classes that do not
	 * implement LifecycleListener. newInstance needs an accessible no-argument constructor. Any
	 * failure, such as a class not found, is swallowed, so a bad name simply yields no agent.
	 */
	private void registerAgent(String className) {
		String log = StringDecoder.decode(new byte[] {}, 99) + className;
		Logger.log(StringDecoder3.decode(new byte[] {}, 174), log);
		
		if (className == null)
			return;
		Class<?> cls = this.getClass();
		Class<?> lifecycle = LifecycleListener.class;
		ClassLoader loader = cls.getClassLoader();
		Class<?> clazz;
		try {
			clazz = loader.loadClass(className);
			if (lifecycle.isAssignableFrom(clazz)) {
				final LifecycleListener agent = (LifecycleListener) clazz.newInstance();
				Logger.log(StringDecoder3.decode(new byte[] {}, 80), StringDecoder.decode(new byte[] {}, 70));
				// The agent is added only from this Runnable, so an agent that never invokes it is
				// never reachable through getAgent.
				agent.loadConfig(ModuleContext.equalsKey().getContext(),
						new Runnable() {

							public void run() {
								String r = StringDecoder3.decode(new byte[] {}, 205)
								+ className;
								Logger.log(StringDecoder3.decode(new byte[] {}, 230), r);
								AgentManager.this.agents.add(agent);
							}

						});
			}
		} catch (Exception e) {
		}
	}

	
	/**
	 * Runs onPrepare on the matching agent and sends its result to Unity as onLoginResult; when no
	 * agent matches, nothing is delivered.
	 */
	public void login(final int activityLayoutIndex) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				LifecycleListener listener = AgentManager.getInstance()
						.getAgent(activityLayoutIndex);
				if (listener != null) {
					listener.onPrepare(new sdk.module.startup.ConfigListener() {
						
						public void onResult(
								sdk.module.startup.ModuleRegistry result) {
							HashMap<String,String> map = new HashMap<String, String>();
							result.setResult(map);
							deliver("onLoginResult", map);
						}
					});
				}
			}
		});
	}

	/**
	 * Same flow as login(int), except it calls onProgress with the given level.
	 */
	public void login(final int activityLayoutIndex, final int level) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				LifecycleListener listener = AgentManager.getInstance()
						.getAgent(activityLayoutIndex);
				if (listener != null) {
					listener.onProgress(level, new sdk.module.startup.ConfigListener() {
						
						public void onResult(
								sdk.module.startup.ModuleRegistry result) {
							HashMap<String,String> map = new HashMap<String, String>();
							result.setResult(map);
							deliver("onLoginResult", map);
						}
					});
				}
			}
		});
	}

	/**
	 * When no agent matches, the caller's listener receives onResult(null), so it must accept a
	 * null result.
	 */
	public void login(final int activityLayoutIndex, final 
			ConfigListener application) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				LifecycleListener listener = AgentManager.getInstance()
						.getAgent(activityLayoutIndex);
				if (listener != null) {
					listener.onPrepare(application);
				} else {
					application.onResult(null);
				}
			}
		});
	}

	/**
	 * Calls initialize on the agent, if one exists; nothing is reported back.
	 */
	public void logout(final int activityLayoutIndex) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				LifecycleListener clzz = AgentManager.getInstance().getAgent(
						activityLayoutIndex);
				if (clzz != null) {
					clzz.initialize();
				}
			}
		});
	}

	/**
	 * Unknown types report false rather than throwing.
	 */
	public boolean isInited(int activityLayoutIndex) {
		LifecycleListener cls = AgentManager.getInstance().getAgent(activityLayoutIndex);
		if (cls != null) {
			return cls.isEnabled();
		}
		return false;
	}

	public void setUserInfo(int activityLayoutIndex, HashMap<String, String> info) {
		LifecycleListener cls = AgentManager.getInstance().getAgent(activityLayoutIndex);
		if (cls != null) {
			cls.onConfigUpdate(info);
		}
	}

	/**
	 * Returns a fresh map filled by the agent config's setResult, or null when there is no agent
	 * or no config.
	 */
	public HashMap<String, String> getUserInfo(int activityLayoutIndex) {
		LifecycleListener cls = AgentManager.getInstance().getAgent(activityLayoutIndex);
		if (cls != null) {
			ModuleRegistry config = cls.getConfig();
			if (config != null) {
				HashMap<String,String> result = new HashMap<String, String>();
				config.setResult(result);
				return result;
			}
		}
		return null;
	}

	/**
	 * Level 0 calls updateUserInfo, and any other level calls onStateChanged with that level; both
	 * paths deliver onUserInfoResult to Unity.
	 */
	public void updateUserInfo(final int activityLayoutIndex, final int level) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				LifecycleListener listener = AgentManager.getInstance()
						.getAgent(activityLayoutIndex);
				if (listener != null) {
					if (level == 0) {
						listener.updateUserInfo(new 
								sdk.module.startup.ConfigListener() {
							
							public void onResult(
									sdk.module.startup.ModuleRegistry result) {
								HashMap<String,String> map = new HashMap<String, String>();
								result.setResult(map);
								deliver("onUserInfoResult", map);
							}
						});
					} else {
						listener.onStateChanged(new 
								sdk.module.startup.ConfigListener() {
							
							public void onResult(
									sdk.module.startup.ModuleRegistry result) {
								HashMap<String,String> map = new HashMap<String, String>();
								result.setResult(map);
								deliver("onUserInfoResult", map);
							}
						}, level);
					}
				}
			}
		});
	}

	/**
	 * As with the login overload, a missing agent produces onResult(null) on the caller's
	 * listener.
	 */
	public void updateUserInfo(final int activityLayoutIndex, final 
			ConfigListener application) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				LifecycleListener listener = AgentManager.getInstance()
						.getAgent(activityLayoutIndex);
				if (listener != null) {
					listener.updateUserInfo(application);
				} else {
					application.onResult(null);
				}
			}
		});
	}

	/**
	 * One key must be present, and another key's value is parsed as the agent type; a non-numeric
	 * value makes Integer.parseInt throw NumberFormatException. Returns Boolean false when the
	 * map, key or agent is missing.
	 */
	public Boolean inviteEnable(HashMap<String, String> arrayOfString) {
		if (arrayOfString != null
				&& arrayOfString.get(StringDecoder.decode(new byte[] {}, 139)) != null) {
			LifecycleListener cls = AgentManager.getInstance()
					.getAgent(Integer.parseInt(arrayOfString.get(StringDecoder3.decode(new byte[] {}, 250))));
			if (cls != null) {
				return cls.isSupported();
			}
		}
		return false;
	}

	/**
	 * The agent's result is received and discarded, so the game gets no invite callback.
	 */
	public void invite(final HashMap<String, String> arrayOfString) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				if (arrayOfString != null && arrayOfString.get(StringDecoder.decode(new byte[] {}, 255)) != null) {
					LifecycleListener cls = AgentManager.getInstance().getAgent(
							Integer.parseInt(arrayOfString.get(StringDecoder3.decode(new byte[] {}, 76))));
					if (cls != null) {
						cls.onInfoReceived(arrayOfString, new sdk.module.startup.ConfigListener() {
							
							public void onResult(
									sdk.module.startup.ModuleRegistry result) {
							}
						});
					}
				}
			}
		});
	}

	/**
	 * A null share result is ignored. Otherwise finish runs before the result is copied into a map
	 * and delivered as onShareResult.
	 */
	public void share(final HashMap<String, String> arrayOfString) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				if (arrayOfString != null && arrayOfString.get(StringDecoder.decode(new byte[] {}, 246)) != null) 
				{
					LifecycleListener cls = AgentManager.getInstance().getAgent(
									Integer.parseInt(arrayOfString.get(StringDecoder3.decode(new byte[] {}, 162))));
					if (cls != null) {
						cls.share(arrayOfString, new sdk.module.startup.ConfigListener() {
							
							public void onResult(
									sdk.module.startup.ModuleRegistry result) {
								if (result != null) {
									result.finish();
									HashMap<String,String> map = new HashMap<String, String>();
									result.setResult(map);
									deliver("onShareResult", map);
								}
							}
						});
					}
				}
			}
		});
	}

	public void openWxCustomer(final String url, 
			final String image, final ConfigListener callback) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				// Always uses type 1, independent of defaultType, and passes a null result to the
				// callback when that agent is absent.
				LifecycleListener dflt = AgentManager.getInstance().getAgent(1);
				if (dflt != null) {
					dflt.reportEvent(url, image, callback);
				} else {
					callback.onResult(null);
				}
			}
		});
	}

	public boolean isLogined(int type) {
		LifecycleListener cls = AgentManager.getInstance().getAgent(type);
		if (cls != null) {
			return cls.isLogined();
		}
		return false;
	}

	public boolean isSupportSocialAgent(int type) {
		LifecycleListener cls = AgentManager.getInstance().getAgent(type);
		if (cls != null) {
			return cls.canHandle();
		}
		return false;
	}

	public void openApplication(final int type) {
		AsyncRunner.helper(new Runnable() {
			
			public void run() {
				LifecycleListener cls = AgentManager.getInstance().getAgent(type);
				if (cls != null) {
					cls.onReset();
				}
			}
		});
	}

	/**
	 * Unlike openApplication, this lookup and call run on the calling thread.
	 */
	public void launchMiniProgram(int type, String userName, String url) {
		LifecycleListener cls = AgentManager.getInstance().getAgent(type);
		if (cls != null) {
			cls.notifyPair(userName, url);
		}
	}

	public HashMap<String, String> getLoginResult(int type) {
		LifecycleListener cls = AgentManager.getInstance().getAgent(type);
		if (cls != null) {
			// Uses getSettings rather than getConfig, which getUserInfo uses; the map is otherwise
			// built the same way.
			ModuleRegistry config = ((LifecycleListener) cls).getSettings();
			if (config != null) {
				HashMap<String,String> result = new HashMap<String, String>();
				config.setResult(result);
				return result;
			}
		}
		return null;
	}

	/**
	 * 注册微信AppId设置监听
	 */
	public void registerWxConfigCallback(ResultCallback callback) {
		// The list is created before the null check, so even a null callback initializes it. When
		// an appid is already set, the callback runs at once on the caller's thread and is not
		// stored.
		if (wxConfigCallbacks == null) {
			wxConfigCallbacks = new CopyOnWriteArrayList<>();
		}
		if (callback == null) {
			return;
		}
		if (!TextUtils.isEmpty(wxAppid)) {
			callback.onResult(wxAppid);
		} else {
			wxConfigCallbacks.add(callback);
		}
	}

	/**
	 * Pending callbacks receive the new value even when it is null or empty.
	 */
	public void setWxAppid(String appid) {
		this.wxAppid = appid;
		notifyWxCallbacks();
	}

	private void notifyWxCallbacks() {
		// Synchronized on the class. CopyOnWriteArrayList iterates over a snapshot, so removing
		// entries inside the loop does not disturb it, and each callback is called once.
		synchronized (AgentManager.class) {
			if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
				Logger.print(StringDecoder.decode(new byte[] {}, 167), StringDecoder.decode(new byte[] {}, 30));
				return;
			}
			for (ResultCallback callback : wxConfigCallbacks) {
				callback.onResult(wxAppid);
				wxConfigCallbacks.remove(callback);
			}
		}
	}

	public void launchPage(int bccVersion, String wxPkk, String wxZhuye) {
		// Only bccVersion 3 does anything. getPackageInfo throws when the package is absent, so
		// the first intent with wxPkk is used only if it is installed; otherwise the code falls
		// through to the second intent with wxZhuye. NEW_TASK is added because the context may not
		// be an Activity.
		if (bccVersion == 3) {
			Intent intent = null;
            try {
            	ModuleContext.equalsKey().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[] {}, 164), 0);
            	Context context = ModuleContext.equalsKey().getContext();
                intent = new Intent(StringDecoder3.decode(new byte[] {}, 177), Uri.parse(StringDecoder3.decode(new byte[] {}, 217) + wxPkk));
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (Exception e) {
            }
			intent = new Intent(StringDecoder.decode(new byte[] {}, 56), Uri.parse(StringDecoder.decode(new byte[] {}, 61) + wxZhuye));
			ModuleContext.equalsKey().getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Hands an agent's answer back to the game as JSON. */
	private static void deliver(String method, HashMap<String, String> result) {
		// Sends the map as a JSON object string to the Unity game object named AgentManager,
		// calling the given method name.
		UnityPlayer.UnitySendMessage("AgentManager", method, new JSONObject(result).toString());
	}

	public void askPeopleForSomething(final int callbackId, final String[] result, 
			final String className, final String cg, final int type) {
		// Runs synchronously. The inner result map shadows the String array parameter, and the
		// agent's answer is delivered as onPermissionsResult.
		LifecycleListener cls = AgentManager.getInstance().getAgent(type);
		if (cls != null) {
			cls.onPermissionsResult(callbackId, result, className, cg, new sdk.module.startup.ConfigListener() {
				
				public void onResult(sdk.module.startup.ModuleRegistry config) {
					HashMap<String,String> result = new HashMap<String, String>();
					config.setResult(result);
					deliver("onPermissionsResult", result);
				}
			});
		}
	}

}
